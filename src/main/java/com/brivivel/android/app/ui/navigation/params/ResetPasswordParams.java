/*
 * Carries the email through the two steps of a password reset, with firstStep telling which step
 * the screen is on.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class ResetPasswordParams implements ContentParams {

    public abstract String email();

    public abstract boolean firstStep();

    public static ResetPasswordParams firstStep(String email) {
        return new AutoValue_ResetPasswordParams(email, true);
    }

    /**
     * Second step: the email is kept and firstStep is false.
     */
    public static ResetPasswordParams secondStep(String email) {
        return new AutoValue_ResetPasswordParams(email, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
