/*
 * Checks account credentials before they are sent, returning the first failed check as a
 * ValidationResult. Each result carries a string resource id that describes it. The two validate
 * overloads order their checks differently, and their parameters differ in order too.
 */
package com.brivivel.android.app.mvp.settings;

import android.text.TextUtils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.utils.Utils;

/**
 * Checks account credentials before they are sent: the first failed check is the result.
 */
public class CredentialsValidator {

    /**
     * A password shorter than six chars is rejected as too short.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    public enum ValidationResult {
        /**
         * SUCCESS has 0 instead of a string resource, so its description id must not be looked up.
         */
        SUCCESS(0),
        EMAIL_EMPTY(R.string.email_is_empty),
        EMAIL_INVALID(R.string.email_is_invalid),
        PASSWORD_EMPTY(R.string.password_is_empty),
        PASSWORDS_DO_NOT_MATCH(R.string.password_does_not_match),
        PASSWORD_TOO_SHORT(R.string.password_is_too_short);

        private final int descriptionId;

        ValidationResult(int descriptionId) {
            this.descriptionId = descriptionId;
        }

        public int getDescriptionId() {
            return descriptionId;
        }
    }

    /**
     * The current password and a new e-mail address.
     */
    public ValidationResult validate(String password, String email) {
        // The password is checked first here. A call with an empty password and a bad email
        // reports PASSWORD_EMPTY.
        if (TextUtils.isEmpty(password)) {
            return ValidationResult.PASSWORD_EMPTY;
        }
        return validateEmail(email);
    }

    /**
     * An e-mail address with a new password and its confirmation.
     */
    public ValidationResult validate(String email, String password, String passwordConfirm) {
        // The email is checked first here, the reverse of the two-argument overload, whose first
        // parameter is the password.
        ValidationResult result = validateEmail(email);
        return result != ValidationResult.SUCCESS ? result : validatePassword(password, passwordConfirm);
    }

    public ValidationResult validatePassword(String password, String passwordConfirm) {
        if (TextUtils.isEmpty(password)) {
            return ValidationResult.PASSWORD_EMPTY;
        }
        // With "abc" in both password fields and a valid email, length 3 < 6 gives
        // PASSWORD_TOO_SHORT even though the two fields match.
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return ValidationResult.PASSWORD_TOO_SHORT;
        }
        // A null confirmation never equals a non-empty password, so it gives
        // PASSWORDS_DO_NOT_MATCH.
        if (!password.equals(passwordConfirm)) {
            return ValidationResult.PASSWORDS_DO_NOT_MATCH;
        }
        return ValidationResult.SUCCESS;
    }

    private ValidationResult validateEmail(String email) {
        // TextUtils.isEmpty treats null and "" alike, so both give EMAIL_EMPTY.
        if (TextUtils.isEmpty(email)) {
            return ValidationResult.EMAIL_EMPTY;
        }
        if (!Utils.isValidEmail(email)) {
            return ValidationResult.EMAIL_INVALID;
        }
        return ValidationResult.SUCCESS;
    }
}
