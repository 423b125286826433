/*
 * Holds a validation result captured at construction and delivers it to a credentials view through
 * onCredentialsValidationFailed. Suited to a presenter's withView, which supplies the view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;

import rx.functions.Action1;

public final class CredentialsValidationFailedNotifier implements Action1<CredentialsModificationPresenter.View> {
    public final CredentialsValidator.ValidationResult validationResult;

    public CredentialsValidationFailedNotifier(CredentialsValidator.ValidationResult validationResult) {
        this.validationResult = validationResult;
    }

    @Override
    public void call(CredentialsModificationPresenter.View view) {
        // The view receives the same result object each time this instance is called.
        view.onCredentialsValidationFailed(validationResult);
    }
}
