/*
 * Logs feature-search stream errors as warnings with the throwable attached, and does nothing
 * further.
 */
package app.ui.fragments.actions;

import rx.functions.Action1;

import timber.log.Timber;

public final class SearchErrorLogger implements Action1<Throwable> {
    public static final SearchErrorLogger INSTANCE = new SearchErrorLogger();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "some error during listening for feature search");
    }
}
