/*
 * View click handler that asks the edit-profile fragment to close itself through closeFragment().
 * The clicked view is ignored, so it can sit on any close control.
 */
package app.adapters.editavatar;

import android.view.View;

import com.brivivel.android.app.fragments.settings.EditProfileFragment;

public final class CloseFragmentClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public CloseFragmentClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeFragment();
    }
}
