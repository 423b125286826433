/*
 * Holds a validation result from CredentialsValidator and passes it to
 * onCredentialsValidationFailed of the credentials view it is called with.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;

import rx.functions.Action1;

public final class CredentialsValidationFailedAction implements Action1 {
    /**
     * Fixed at construction, so every call reports the same result.
     */
    public final CredentialsValidator.ValidationResult validationResult;

    @Override
    public final void call(Object view) {
        ((CredentialsModificationPresenter.View) view).onCredentialsValidationFailed(validationResult);
    }

    public CredentialsValidationFailedAction(CredentialsValidator.ValidationResult validationResult) {
        this.validationResult = validationResult;
    }
}
