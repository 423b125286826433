/*
 * Dialog button handler for the edit-profile screen that finishes the fragment's host activity,
 * whatever button index was pressed.
 */
package app.adapters.editavatar;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.settings.EditProfileFragment;

public final class CancelEditProfileClickListener implements DialogInterface.OnClickListener {
    public final EditProfileFragment fragment;

    public CancelEditProfileClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity returned by getBaseActivity() is used directly, so it must be non-null when
        // the button fires.
        this.fragment.getBaseActivity().finish();
    }
}
