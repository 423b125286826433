package com.brivivel.android.app.mvp.settings;

import com.brivivel.android.app.mvp.Presenter;

/**
 * Verifies the account's e-mail address from an activation link and sends the verification mail
 * again.
 */
public interface EmailVerificationPresenter extends Presenter<EmailVerificationPresenter.View> {

    void verifyEmail(String link);

    void updateUserStatus();

    void resendVerificationEmail();

    void resendVerificationTo(String email);

    interface View {
        void showVerificationProgress();

        void hideVerificationProgress();

        void onEmailVerified();

        void onVerificationLinkExpired();

        void onEmailVerificationError(boolean retry);

        void onVerificationEmailSent(String email);

        void onVerificationEmailSentFailed();
    }
}
