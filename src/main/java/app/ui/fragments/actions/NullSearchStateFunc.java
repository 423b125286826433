package app.ui.fragments.actions;

import rx.functions.Func1;

/**
 * Holds no state, so one shared INSTANCE serves every stream.
 */
public final class NullSearchStateFunc implements Func1 {
    public static final NullSearchStateFunc INSTANCE = new NullSearchStateFunc();

    // Maps every search state to null.
    @Override
    public final Object call(Object obj) {
        return null;
    }
}
