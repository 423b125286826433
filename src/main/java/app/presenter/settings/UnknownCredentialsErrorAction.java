/*
 * Reports a failed credentials change that fits no specific case. The view receives UNKNOWN_ERROR
 * together with the Throwable held since construction.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;

import rx.functions.Action1;

public final class UnknownCredentialsErrorAction implements Action1 {
    public final Throwable error;

    @Override
    public final void call(Object view) {
        ((CredentialsModificationPresenter.View) view)
                .onCredentialsModificationFailed(CredentialsModificationPresenter.CredentialError.UNKNOWN_ERROR, error);
    }

    public UnknownCredentialsErrorAction(Throwable error) {
        this.error = error;
    }
}
