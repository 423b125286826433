/*
 * Carries the sign-up form's email, verified flag and names; both factories start unverified and
 * with no names.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class SignUpParams implements ContentParams {

    public abstract String email();

    public abstract boolean verified();

    public abstract String firstName();

    public abstract String lastName();

    public static SignUpParams create() {
        // With no email, all three strings are null and verified is false.
        return create(null);
    }

    public static SignUpParams create(String email) {
        return new AutoValue_SignUpParams(email, false, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
