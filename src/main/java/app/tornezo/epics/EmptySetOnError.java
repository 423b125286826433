package app.tornezo.epics;

import rx.functions.Func1;

import rx.Observable;

public final class EmptySetOnError implements Func1<Throwable, Object> {
    public static final EmptySetOnError INSTANCE = new EmptySetOnError();

    /**
     * Discards the throwable and always returns Observable.empty() in its place.
     */
    @Override
    public Object call(final Throwable throwable) {
        return Observable.empty();
    }
}
