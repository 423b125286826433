package app.tornezo.epics;

import rx.functions.Func1;

import s.y.a.f_2;

public final class EmptyActionMapper implements Func1 {

    public static final EmptyActionMapper INSTANCE = new EmptyActionMapper();

    @Override
    public final Object call(Object o) {
        // Ignores its input and always returns f_2.l. It holds no state, so INSTANCE is shared.
        return f_2.l;
    }
}
