package app.push.token;

import rx.Single;
import rx.functions.Func1;


/**
 * Converts a token to a {@link Single}, failing when no token was retrieved
 */
public final class TokenToSingle implements Func1<String, Single<String>> {

    public static final TokenToSingle INSTANCE = new TokenToSingle();

    @Override
    public Single<String> call(String token) {
        if (token == null) {
            return Single.error(new IllegalArgumentException("FCM Device token could not be retrieved"));
        } else {
            return Single.just(token);
        }
    }
}
