/*
 * Turns each verification status emitted to the email verification presenter into one view
 * outcome. The outcomes are verified, link expired, or an error report that goes back through the
 * presenter.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.EmailVerificationPresenter;
import com.brivivel.android.app.mvp.settings.EmailVerificationPresenterImpl;

import rx.functions.Action1;

public final class VerificationStatusAction implements Action1<EmailVerificationPresenterImpl.VerificationStatus> {

    public final EmailVerificationPresenterImpl presenter;

    public VerificationStatusAction(EmailVerificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EmailVerificationPresenterImpl.VerificationStatus status) {
        // Dispatches on the declaration order of VerificationStatus
        switch (status.ordinal()) {
            case 0:
                presenter.withView(EmailVerificationPresenter.View::onEmailVerified);
            break;

            case 1:
                presenter.withView(EmailVerificationPresenter.View::onVerificationLinkExpired);
            break;

            case 2:
                // Unlike the first two branches, the error is reported by the presenter, using the
                // view that withView supplies.
                presenter.withView(view -> presenter.reportVerificationError(view));
            break;
        }
    }
}
