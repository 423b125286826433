/*
 * Holds one validation result and applies it to a credentials view. Meant to be passed to a
 * presenter's withView, so the result reaches the view only when that presenter runs the action.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;

import rx.functions.Action1;

public final class CredentialsValidationFailedAction2 implements Action1<CredentialsModificationPresenter.View> {
    public final CredentialsValidator.ValidationResult validationResult;

    public CredentialsValidationFailedAction2(CredentialsValidator.ValidationResult validationResult) {
        this.validationResult = validationResult;
    }

    @Override
    public void call(CredentialsModificationPresenter.View view) {
        // The result is passed as stored at construction; it is not copied or re-validated here.
        view.onCredentialsValidationFailed(validationResult);
    }
}
