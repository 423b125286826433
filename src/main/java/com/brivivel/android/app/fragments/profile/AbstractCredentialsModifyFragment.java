/*
 * Subclasses set the field hints and input types, implement submit() to pass the trimmed field
 * texts to the presenter, and map validation results to a field. On view creation the fragment
 * wires the cancel button and the third field's keyboard action, attaches itself to the presenter
 * and asks it to load the profile. Results come back through the
 * CredentialsModificationPresenter.View callbacks this class implements: success closes the
 * screen, a failed request shows a toast. The view is detached from the presenter when the view is
 * destroyed.
 */
package com.brivivel.android.app.fragments.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsValidator;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.FloatLabelEditText;

import app.auth.CredentialsCloseClickListener;
import app.auth.CredentialsEditorActionListener;

import javax.inject.Inject;

/**
 * A form of up to three fields that changes the account's credentials through the
 * CredentialsModificationPresenter. Each screen names its fields and sends them in submit().
 */
public abstract class AbstractCredentialsModifyFragment extends BaseAppFragment
        implements AppStageInjectable, CredentialsModificationPresenter.View {

    /**
     * Generic field names; what each one holds depends on the subclass that sets its hint.
     */
    @BindView(R.id.first_edit_text) public FloatLabelEditText firstEditText;
    @BindView(R.id.second_edit_text) public FloatLabelEditText secondEditText;
    @BindView(R.id.third_edit_text) public FloatLabelEditText thirdEditText;
    @BindView(R.id.cancel) public View cancelButton;

    @Inject public CredentialsModificationPresenter modificationPresenter;

    public abstract void submit();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_credentials_modify;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the third and last field gets an editor action listener.
        thirdEditText.getEditText().setOnEditorActionListener(new CredentialsEditorActionListener(this));
        cancelButton.setOnClickListener(new CredentialsCloseClickListener(this));
        // The view is attached before loadProfile, so whatever the presenter reports back has a
        // view to reach.
        modificationPresenter.attachView(this);
        modificationPresenter.loadProfile();
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView, pairing with the attach in onViewCreated, so each
        // view lifetime has one attach and one detach.
        modificationPresenter.detachView();
        super.onDestroyView();
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // Errors from the last attempt are cleared first, so only what the new submit reports is
        // marked.
        firstEditText.setError(null);
        secondEditText.setError(null);
        thirdEditText.setError(null);
        submit();
    }

    public String getFieldText(FloatLabelEditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Left empty here; subclasses override the callbacks they use, as ChangeEmailFragment does
     * with setProfile.
     */
    @Override
    public void setAppColors(AppearanceSettings.Colors colors) {
    }

    @Override
    public void setProfile(Profile profile) {
    }

    @Override
    public void onCredentialsModified() {
        // Closing is the default on success; a subclass may switch to another screen instead.
        closeFragment();
    }

    @Override
    public void onCredentialsModificationFailed(CredentialsModificationPresenter.CredentialError error, Throwable exception) {
        int message;
        // Three errors have their own message; any other CredentialError value falls to the
        // generic message.
        switch (error) {
            case SECURITY_ERROR:
                message = R.string.session_expired_error;
                break;
            case PERMISSION_ERROR:
                message = R.string.password_current_is_invalid;
                break;
            case EMAIL_ALREADY_USED_ERROR:
                message = R.string.email_is_already_used;
                break;
            default:
                message = R.string.something_went_wrong;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCredentialsValidationFailed(CredentialsValidator.ValidationResult result) {
        // each screen marks the field that the result concerns
    }
}
