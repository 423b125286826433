/*
 * Reports a failed credentials change to the view it is called with. The failure is tagged
 * EMAIL_ALREADY_USED_ERROR and comes with the stored Throwable.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;

import rx.functions.Action1;

public final class EmailAlreadyUsedErrorAction implements Action1 {
    public final Throwable error;

    @Override
    public final void call(Object view) {
        ((CredentialsModificationPresenter.View) view)
                .onCredentialsModificationFailed(CredentialsModificationPresenter.CredentialError.EMAIL_ALREADY_USED_ERROR,
                error);
    }

    public EmailAlreadyUsedErrorAction(Throwable error) {
        this.error = error;
    }
}
