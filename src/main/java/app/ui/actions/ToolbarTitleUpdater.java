/*
 * After every back stack change, looks up the fragment now in content_frame and passes it to
 * GuideActivity.setupTitle, so the toolbar title follows the top fragment after each push and pop.
 */
package app.ui.actions;

import androidx.fragment.app.FragmentManager;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.conftgv0vh.R;

public final class ToolbarTitleUpdater implements FragmentManager.OnBackStackChangedListener {

    public final GuideActivity activity;

    public ToolbarTitleUpdater(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        final GuideActivity a = this.activity;
        // The cast expects content_frame to hold a BaseAppFragment. When the frame is empty,
        // findFragmentById returns null and that null is passed on to setupTitle.
        final BaseAppFragment fragment = (BaseAppFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        a.setupTitle(fragment);
    }
}
