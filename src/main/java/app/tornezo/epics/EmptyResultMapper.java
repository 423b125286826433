package app.tornezo.epics;

import rx.functions.Func1;

import s.y.a.f_2;

/**
 * Ignores its input and always returns f_2.l. It holds no state, so one shared instance is enough.
 */
public final class EmptyResultMapper implements Func1 {

    public static final EmptyResultMapper INSTANCE = new EmptyResultMapper();

    @Override
    public final Object call(Object o) {
        return f_2.l;
    }
}
