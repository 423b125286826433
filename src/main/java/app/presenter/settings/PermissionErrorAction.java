/*
 * Reports a failed credentials change to the view, tagged PERMISSION_ERROR and sent with the
 * Throwable given at construction.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;

import rx.functions.Action1;

public final class PermissionErrorAction implements Action1 {
    public final Throwable error;

    @Override
    public final void call(Object view) {
        ((CredentialsModificationPresenter.View) view)
                .onCredentialsModificationFailed(CredentialsModificationPresenter.CredentialError.PERMISSION_ERROR, error);
    }

    public PermissionErrorAction(Throwable error) {
        this.error = error;
    }
}
