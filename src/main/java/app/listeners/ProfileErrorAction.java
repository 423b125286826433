/*
 * Shared error handler that logs the received Throwable as a warning saying the profile could not
 * be set.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class ProfileErrorAction implements Action1 {
    public static final ProfileErrorAction instance = new ProfileErrorAction();

    @Override
    public final void call(Object it) {
        Timber.w(((Throwable) it), "can not set profile", new Object[0]);
    }
}
