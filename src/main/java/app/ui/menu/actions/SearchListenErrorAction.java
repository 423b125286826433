/*
 * Logs a warning when listening for app search fails.
 */
package app.ui.menu.actions;

import rx.functions.Action1;

import timber.log.Timber;

public final class SearchListenErrorAction implements Action1 {
    public static final SearchListenErrorAction INSTANCE = new SearchListenErrorAction();

    @Override // rx.functions.Action1
    public final void call(Object error) {
        // The value must be a Throwable.
        Timber.w((Throwable) error, "some error during listening for app search", new Object[0]);
    }
}
