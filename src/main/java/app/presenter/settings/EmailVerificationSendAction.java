/*
 * Runs after a verification email request emits a user id. It tells the email verification view
 * which address the email went to, using the address captured at construction.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.EmailVerificationPresenterImpl;

import rx.functions.Action1;

public final class EmailVerificationSendAction implements Action1<String> {
    public final EmailVerificationPresenterImpl presenter;
    public final String email;

    public EmailVerificationSendAction(EmailVerificationPresenterImpl presenter, String email) {
        this.presenter = presenter;
        this.email = email;
    }

    @Override
    public void call(String userId) {
        // The view gets the stored email, not the emitted user id.
        presenter.withView(new VerificationEmailSentAction(email));
    }
}
