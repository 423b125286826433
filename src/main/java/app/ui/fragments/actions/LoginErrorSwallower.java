/*
 * Maps any error to a null value, so a stream can go on instead of failing.
 */
package app.ui.fragments.actions;

import rx.functions.Func1;

public final class LoginErrorSwallower implements Func1<Throwable, Object> {
    public static final LoginErrorSwallower INSTANCE = new LoginErrorSwallower();

    @Override
    public Object call(Throwable throwable) {
        return null;
    }
}
