package com.brivivel.android.app.mvp.settings;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.Presenter;

/**
 * Changes the account's password or e-mail address, or connects an e-mail login to it.
 */
public interface CredentialsModificationPresenter extends Presenter<CredentialsModificationPresenter.View> {

    /**
     * Why the server refused a change; screens tell them apart by their order.
     */
    enum CredentialError {
        SECURITY_ERROR,
        PERMISSION_ERROR,
        EMAIL_ALREADY_USED_ERROR,
        UNKNOWN_ERROR
    }

    void changeEmail(String password, String newEmail);

    void changePassword(String oldPassword, String newPassword, String passwordConfirm);

    void connectEmail(String email, String password, String passwordConfirm);

    void loadProfile();

    interface View {
        void setAppColors(AppearanceSettings.Colors colors);

        void setProfile(Profile profile);

        void onCredentialsModified();

        void onCredentialsModificationFailed(CredentialError error, Throwable exception);

        void onCredentialsValidationFailed(CredentialsValidator.ValidationResult result);
    }
}
