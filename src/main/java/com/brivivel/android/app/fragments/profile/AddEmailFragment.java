/*
 * Sets up the inherited form for adding an e-mail: hints and an e-mail input type, then after a
 * half-second delay runs EmailFocusAction on the main thread. A validation failure marks one field
 * and focuses it; submit sends e-mail, password and repeat to connectEmail in field order.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.FloatLabelEditText;

import app.auth.EmailFocusAction;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Connects an e-mail login to an account that has none. The three inherited fields hold the
 * e-mail address, the password and its repeat, in that order.
 */
public class AddEmailFragment extends AbstractCredentialsModifyFragment implements ParametrizedFragment {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.add_email);
    }

    @Override
    public void injectMembers(AppStageComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstEditText.setHint(getString(R.string.email));
        // Combining the text class with the e-mail variation gives this field an e-mail keyboard.
        firstEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        secondEditText.setHint(getString(R.string.password));
        thirdEditText.setHint(getString(R.string.repeat_password));

        // The 500 ms timer fires once, the action runs on the main thread, and the subscription is
        // handed to addOnDestroyViewSubscription.
        addOnDestroyViewSubscription(
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EmailFocusAction(this)));
    }

    @Override
    public void onCredentialsValidationFailed(CredentialsValidator.ValidationResult result) {
        FloatLabelEditText field;
        // Both e-mail results mark the first field, a mismatch marks the repeat field, and any
        // other result marks the password field; e.g. PASSWORDS_DO_NOT_MATCH puts its message
        // under the third field.
        switch (result) {
            case EMAIL_EMPTY:
            case EMAIL_INVALID:
                field = firstEditText;
                break;
            case PASSWORDS_DO_NOT_MATCH:
                field = thirdEditText;
                break;
            default:
                field = secondEditText;
        }
        // The result's own description is the error shown; the field then takes focus and the
        // keyboard.
        field.setError(getString(result.getDescriptionId()));
        Utils.requestFocusAndKeyboard(field.getEditText());
        // The inherited method has an empty body.
        super.onCredentialsValidationFailed(result);
    }

    @Override
    public void submit() {
        // Argument order matches field order: e-mail, password, repeat.
        modificationPresenter.connectEmail(
                getFieldText(firstEditText),
                getFieldText(secondEditText),
                getFieldText(thirdEditText));
    }
}
