package app.tornezo.epics;

import rx.functions.Func1;

import s.y.a.f_2;

public final class EmptySetOnError implements Func1<Throwable, Object> {
    public static final EmptySetOnError INSTANCE = new EmptySetOnError();

    /**
     * Discards the throwable and always returns f_2.l in its place.
     */
    @Override
    public Object call(final Throwable throwable) {
        return f_2.l;
    }
}
