/*
 * Stateless Rx error callback, shared through one INSTANCE. It logs the emitted Throwable as a
 * warning when disabling session recommendations fails.
 */
package app.adapters.editavatar;

import rx.functions.Action1;

import timber.log.Timber;

public final class DisableRecommendationsErrorAction implements Action1 {
    public static final DisableRecommendationsErrorAction INSTANCE = new DisableRecommendationsErrorAction();

    @Override
    public void call(Object obj) {
        Timber.w((Throwable) obj, "Disable session recommendations error", new Object[0]);
    }
}
