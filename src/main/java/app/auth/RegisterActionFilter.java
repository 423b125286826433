/*
 * Stateless Rx predicate for signup, shared through the singleton instance, that maps a
 * LoginResponse to true only when its action is register.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.model.profile.LoginResponse;

import rx.functions.Func1;

public final class RegisterActionFilter implements Func1 {
    public static final RegisterActionFilter instance = new RegisterActionFilter();

    @Override
    public final Object call(Object o) {
        LoginResponse response = (LoginResponse) o;
        int constant = SignupFragment.NO_VALUE;
        // Reference comparison works here because enum constants are singletons.
        return Boolean.valueOf(response.action == LoginResponse.Action.register);
    }
}
