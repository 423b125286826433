/*
 * Closes the pager fragment whenever the attached view is clicked; the view argument is not used.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.PagerFragment;

public final class PagerCloseListener implements View.OnClickListener {
    public final PagerFragment fragment;

    public PagerCloseListener(PagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeFragment();
    }
}
