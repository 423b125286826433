package app.tornezo.epics;

import rx.functions.Func1;

import s.y.a.f_2;

public final class EmptySetOnErrorAlt implements Func1<Throwable, Object> {
    public static final EmptySetOnErrorAlt INSTANCE = new EmptySetOnErrorAlt();

    /**
     * Same as EmptySetOnError: discards the throwable and returns f_2.l.
     */
    @Override
    public Object call(final Throwable throwable) {
        return f_2.l;
    }
}
