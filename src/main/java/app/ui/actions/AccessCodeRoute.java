/*
 * Maps any boolean, true or false, to the route string access_code, which ProblemRouter matches to
 * start AccessCodeActivity.
 */
package app.ui.actions;

import rx.functions.Func1;

public final class AccessCodeRoute implements Func1<Boolean, String> {

    public static final AccessCodeRoute INSTANCE = new AccessCodeRoute();

    @Override public String call(Boolean aBoolean) {
        return "access_code";
    }
}
