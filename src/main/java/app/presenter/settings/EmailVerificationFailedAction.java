/*
 * Ignores its argument and asks the presenter's withView to run onVerificationEmailSentFailed on
 * the email verification view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.EmailVerificationPresenter;
import com.brivivel.android.app.mvp.settings.EmailVerificationPresenterImpl;

import rx.functions.Action1;

public final class EmailVerificationFailedAction implements Action1 {
    public final EmailVerificationPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        // The cast gives the method reference the Action1 type that withView takes.
        presenter.withView((Action1<EmailVerificationPresenter.View>) EmailVerificationPresenter.View::onVerificationEmailSentFailed);
    }

    public EmailVerificationFailedAction(EmailVerificationPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
