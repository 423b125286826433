package app.presenter.settings;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Stateless singleton. It passes the throwable and a fixed message to Timber.w, and no view is
 * touched.
 */
public final class ProfileLoadErrorLogger implements Action1<Throwable> {
    public static final ProfileLoadErrorLogger INSTANCE = new ProfileLoadErrorLogger();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "unable to load profile", new Object[0]);
    }
}
