/*
 * Stateless Rx predicate, shared through the singleton instance, that maps a LoginResponse to true
 * only when its action is register.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.LoginFragment;
import com.brivivel.android.app.model.profile.LoginResponse;

import rx.functions.Func1;

public final class LoginRegisterFilter implements Func1 {
    public static final LoginRegisterFilter instance = new LoginRegisterFilter();

    @Override
    public final Object call(Object o) {
        LoginResponse response = (LoginResponse) o;
        int constant = LoginFragment.DEFAULT_INT;
        // Reference comparison works here because enum constants are singletons.
        return Boolean.valueOf(response.action == LoginResponse.Action.register);
    }
}
