/*
 * Writes a debug log line for a successful logout.
 */
package app.ui.fragments.actions;

import rx.functions.Action1;

import timber.log.Timber;

public final class LogoutSuccessLogAction implements Action1 {
    public static final LogoutSuccessLogAction INSTANCE = new LogoutSuccessLogAction();

    @Override
    public final void call(Object obj) {
        // The emitted value is formatted into the message with %s.
        Timber.d("Logout success: %s", new Object[]{obj});
    }
}
