/*
 * Stateless Rx error callback, shared through one INSTANCE. It logs the emitted Throwable as a
 * warning when enabling session recommendations fails.
 */
package app.adapters.editavatar;

import rx.functions.Action1;

import timber.log.Timber;

public final class EnableRecommendationsErrorAction implements Action1 {
    public static final EnableRecommendationsErrorAction INSTANCE = new EnableRecommendationsErrorAction();

    @Override
    public void call(Object obj) {
        Timber.w((Throwable) obj, "Enable session recommendations error", new Object[0]);
    }
}
