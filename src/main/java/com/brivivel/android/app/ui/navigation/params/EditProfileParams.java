/*
 * Carries one flag, completeProfile, to the profile editing screen.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class EditProfileParams implements ContentParams {

    public abstract boolean completeProfile();

    /**
     * Plain editing, with completeProfile set to false.
     */
    public static EditProfileParams edit() {
        return new AutoValue_EditProfileParams(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
