/*
 * Fetches an FCM token from Firebase Instance ID for a fixed sender and the "FCM" scope, each time
 * call runs.
 */
package app.push.token;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import rx.functions.Func0;

/**
 * Gets token from {@link FirebaseInstanceId} or throws
 */
public final class TokenFetcher implements Func0<String> {

    public static final TokenFetcher INSTANCE = new TokenFetcher();

    @Override public String call() {
        try {
            return FirebaseInstanceId.getInstance()
                    .getToken("YOUR_FCM_SENDER_ID", "FCM");
        } catch (IOException ex) {
            // Func0.call cannot declare checked exceptions, so the IOException is rethrown
            // unchecked with the original as its cause.
            throw new RuntimeException(ex);
        }
    }
}
