/*
 * Logs search stream errors at debug level.
 */
package app.ui.fragments.actions;

import rx.functions.Action1;

import timber.log.Timber;

public final class SearchErrorLogAction implements Action1 {
    public static final SearchErrorLogAction INSTANCE = new SearchErrorLogAction();

    @Override
    public final void call(Object error) {
        // The value must be a Throwable for the cast.
        Timber.d((Throwable) error, "ERROR");
    }
}
