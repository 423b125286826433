/*
 * Stateless Rx function, shared through its singleton, that turns a LoginResponse into a Single:
 * verified responses pass through unchanged, and unverified ones become an error Single, so they
 * reach downstream error handling instead of the success path.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.LoginFragment;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.rpc.RpcError;

import rx.Single;
import rx.functions.Func1;


public final class LoginVerificationFunc implements Func1 {
    public static final LoginVerificationFunc instance = new LoginVerificationFunc();

    @Override
    public final Object call(Object o) {
        LoginResponse loginResponse = (LoginResponse) o;
        int constant = LoginFragment.DEFAULT_INT;
        Single single;
        // An unverified account becomes a JsonRpcException whose message is email_verification;
        // only verified responses reach Single.just.
        if (!loginResponse.isVerified) {
            // The RpcError gets only its message field before it is wrapped; nothing else is set
            // on it.
            RpcError error = new RpcError<>();
            error.message = "email_verification";
            // The exception is emitted through the Single, not thrown, so this call itself always
            // returns normally.
            single = Single.error(new JsonRpcException(error));
        } else {
            single = Single.just(loginResponse);
        }
        return single;
    }
}
