/*
 * Closes the host feature fragment when the attached view is clicked.
 */
package app.ui.fragments.actions;

import android.view.View;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;

public final class CloseFragmentClickListener implements View.OnClickListener {

    public final AbstractFeatureFragment fragment;

    public CloseFragmentClickListener(AbstractFeatureFragment abstractFeatureFragment) {
        this.fragment = abstractFeatureFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the fragment is used.
        this.fragment.closeFragment();
    }
}
