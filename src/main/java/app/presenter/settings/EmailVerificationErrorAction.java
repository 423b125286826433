/*
 * Error callback for email verification streams. On any Throwable it asks the presenter to report
 * a verification failure against the view that withView supplies.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.EmailVerificationPresenterImpl;

import rx.functions.Action1;

public final class EmailVerificationErrorAction implements Action1<Throwable> {
    public final EmailVerificationPresenterImpl presenter;

    public EmailVerificationErrorAction(EmailVerificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        // The lambda calls back into the presenter, which decides how the failure is shown on that
        // view.
        presenter.withView(view -> presenter.reportVerificationFailure(view));
    }
}
