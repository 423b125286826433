/*
 * Password-change form on the shared credentials-modify fragment, with three fields for the
 * current, new and repeated password. Submitting passes the three texts to the modification
 * presenter. Presenter and validator failures put an error on the matching field and focus it,
 * then pass on to the base class's handling. Half a second after the view is created, a
 * ChangePasswordFocusAction runs on the main thread.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;
import com.brivivel.android.app.utils.Utils;

import app.auth.ChangePasswordFocusAction;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

public class ChangePasswordFragment extends AbstractCredentialsModifyFragment {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_password);
    }

    @Override
    public void injectMembers(AppStageComponent appComponent) {
        appComponent.inject(ChangePasswordFragment.this);
    }

    @Override
    public void onCredentialsModificationFailed(CredentialsModificationPresenter.CredentialError error, Throwable exception) {
        // Ordinal 1 of CredentialError is read as a rejected current password, so the first field
        // gets the error and focus. Matching by ordinal ties this branch to the enum's declaration
        // order.
        if(error.ordinal() == 1) {
            firstEditText.setError(getString(R.string.password_current_is_invalid));
            Utils.requestFocusAndKeyboard(firstEditText.getEditText());
        }
        super.onCredentialsModificationFailed(error, exception);
    }

    @Override
    public void onCredentialsValidationFailed(CredentialsValidator.ValidationResult result) {
        // Ordinals 3 and 5 flag the new-password field and 4 flags the repeat field, each with the
        // result's own description string. Any other result sets no field error here and only
        // reaches the base class.
        switch (result.ordinal()) {
            case 3:
                secondEditText.setError(getString(result.getDescriptionId()));
                Utils.requestFocusAndKeyboard(secondEditText.getEditText());
                break;
            case 4:
                thirdEditText.setError(
                        getString(result.getDescriptionId())
                );
                Utils.requestFocusAndKeyboard(thirdEditText.getEditText());
                break;
            case 5:
                secondEditText.setError(
                        getString(result.getDescriptionId())
                );
                Utils.requestFocusAndKeyboard(secondEditText.getEditText());
                break;
        }
        super.onCredentialsValidationFailed(result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //strings
        firstEditText.setHint(getString(R.string.current_password));
        secondEditText.setHint(getString(R.string.new_password));
        thirdEditText.setHint(getString(R.string.repeat_new_password));

        // Observable.timer fires once after 500 ms on a background scheduler, so observeOn moves
        // the focus action to the main thread. The subscription is handed to
        // addOnDestroyViewSubscription instead of being kept here.
        addOnDestroyViewSubscription(
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChangePasswordFocusAction(this))
        );
    }

    @Override
    public void submit() {
        // The argument order is current, new, repeat. No checking happens in this method.
        modificationPresenter.changePassword(
                getFieldText(firstEditText),
                getFieldText(secondEditText),
                getFieldText(thirdEditText)
        );
    }
}
