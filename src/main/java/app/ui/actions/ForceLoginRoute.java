/*
 * Maps any boolean to the route string force_login, which ProblemRouter matches to switch to the
 * sign-up content.
 */
package app.ui.actions;

import rx.functions.Func1;

public final class ForceLoginRoute implements Func1<Boolean, String> {
    public static final ForceLoginRoute INSTANCE = new ForceLoginRoute();

    @Override public String call(Boolean aBoolean) {
        return "force_login";
    }
}
