/*
 * Click listener that closes the searchable fragment it was built with; the clicked view is not
 * used.
 */
package app.ui.fragments.actions;

import android.view.View;

import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;

public final class CloseSearchClickListener implements View.OnClickListener {
    public final AbstractSearchableFragment fragment;

    public CloseSearchClickListener(AbstractSearchableFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.closeFragment();
    }
}
