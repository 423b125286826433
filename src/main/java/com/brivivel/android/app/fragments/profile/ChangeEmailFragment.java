/*
 * Fills the inherited form for an e-mail change: the first field shows the current address from
 * the profile and is disabled, the second takes the new address and the third the password. submit
 * sends the password and the new address to changeEmail. On success the screen switches to the
 * confirmation notice for the new address instead of closing.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.FloatLabelEditText;

import app.auth.ChangeEmailFocusAction;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Changes the account's e-mail address. The three inherited fields hold the current address
 * (shown, not edited), the new address and the password, in that order.
 */
public class ChangeEmailFragment extends AbstractCredentialsModifyFragment implements ParametrizedFragment {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_email);
    }

    @Override
    public void injectMembers(AppStageComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstEditText.setHint(getString(R.string.current_email));
        firstEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Disabled because the current address comes only from setProfile and submit does not send
        // it.
        firstEditText.getEditText().setEnabled(false);
        secondEditText.setHint(getString(R.string.new_email));
        secondEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        thirdEditText.setHint(getString(R.string.password));

        // After 500 ms, ChangeEmailFocusAction runs once on the main thread; the subscription goes
        // to addOnDestroyViewSubscription.
        addOnDestroyViewSubscription(
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChangeEmailFocusAction(this)));
    }

    @Override
    public void setProfile(Profile profile) {
        // The current address is read from the profile's social map under this key.
        firstEditText.setText(profile.social().get("brivivel"));
    }

    @Override
    public void onCredentialsModified() {
        // The new address is read again from the second field, trimmed as in submit, and passed to
        // the confirmation screen.
        getBaseActivity().switchContent(ChangeEmailConfirmationFragment.create(getFieldText(secondEditText)));
    }

    @Override
    public void onCredentialsValidationFailed(CredentialsValidator.ValidationResult result) {
        // Only PASSWORD_EMPTY marks the password field; every other result, such as an invalid new
        // address, marks the new-address field.
        FloatLabelEditText field = result == CredentialsValidator.ValidationResult.PASSWORD_EMPTY
                ? thirdEditText : secondEditText;
        field.setError(getString(result.getDescriptionId()));
        Utils.requestFocusAndKeyboard(field.getEditText());
        super.onCredentialsValidationFailed(result);
    }

    @Override
    public void submit() {
        // Arguments go password first and new address second, the reverse of field order.
        modificationPresenter.changeEmail(getFieldText(thirdEditText), getFieldText(secondEditText));
    }
}
