/*
 * Holds one Throwable and applies it to a credentials view. The error is always reported with the
 * SECURITY_ERROR category, whatever kind of Throwable was captured.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;

import rx.functions.Action1;

public final class CredentialsSecurityErrorAction implements Action1<CredentialsModificationPresenter.View> {
    public final Throwable error;

    public CredentialsSecurityErrorAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(CredentialsModificationPresenter.View view) {
        // The category is fixed here; the captured error travels with it, so the view can show the
        // cause.
        view.onCredentialsModificationFailed(
                CredentialsModificationPresenter.CredentialError.SECURITY_ERROR, error
        );
    }
}
