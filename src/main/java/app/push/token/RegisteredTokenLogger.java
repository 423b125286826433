/*
 * Success callback that logs the token captured at construction and ignores the value the API
 * emits.
 */
package app.push.token;

import timber.log.Timber;

import rx.functions.Action1;

/**
 * Logs that the token has been registered
 */
public final class RegisteredTokenLogger implements Action1<String> {

    /**
     * Holds the token that DeviceRegistrar.call received for this registration.
     */
    public final String token;

    public RegisteredTokenLogger(String token) {
        this.token = token;
    }

    @Override
    public void call(String s) {
        Timber.d("FCM token had been registered: " + token);
    }
}
