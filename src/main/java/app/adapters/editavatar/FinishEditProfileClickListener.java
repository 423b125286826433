/*
 * Dialog button handler for the edit-profile screen that ends the flow by finishing the fragment's
 * host activity. The dialog and the button index are ignored.
 */
package app.adapters.editavatar;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.settings.EditProfileFragment;

public final class FinishEditProfileClickListener implements DialogInterface.OnClickListener {
    public final EditProfileFragment fragment;

    public FinishEditProfileClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.getBaseActivity().finish();
    }
}
