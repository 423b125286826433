package app.tornezo.epics;

import rx.functions.Func1;

import rx.Observable;

public final class EmptySetOnErrorAlt implements Func1<Throwable, Object> {
    public static final EmptySetOnErrorAlt INSTANCE = new EmptySetOnErrorAlt();

    /**
     * Same as EmptySetOnError: discards the throwable and returns Observable.empty().
     */
    @Override
    public Object call(final Throwable throwable) {
        return Observable.empty();
    }
}
