/*
 * Holds an email address and tells an email verification view that the verification email was sent
 * there. The view is supplied by whoever calls the action.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.EmailVerificationPresenter;

import rx.functions.Action1;

public final class VerificationEmailSentAction implements Action1<EmailVerificationPresenter.View> {
    public final String email;

    public VerificationEmailSentAction(String email) {
        this.email = email;
    }

    @Override
    public void call(EmailVerificationPresenter.View view) {
        view.onVerificationEmailSent(email);
    }
}
