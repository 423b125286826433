/*
 * Stateless error callback that logs a failed token registration at error level, with its
 * throwable. One shared INSTANCE is enough because it holds no state.
 */
package app.push.token;

import timber.log.Timber;

import rx.functions.Action1;

/**
 * Logs token registration errors
 */
public final class TokenErrorLogger implements Action1<Throwable> {

    public static final TokenErrorLogger INSTANCE = new TokenErrorLogger();

    @Override
    public void call(Throwable error) {
        Timber.e(error, "FCM: Token cannot be registered");
    }
}
