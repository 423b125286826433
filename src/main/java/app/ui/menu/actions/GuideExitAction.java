/*
 * Leaves search when a stream emits. Inside the guide activity it returns to that activity's start
 * fragment; in any other host it finishes the activity.
 */
package app.ui.menu.actions;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;

import rx.functions.Action1;

public final class GuideExitAction implements Action1 {

    public final SearchFragment searchFragment;

    public GuideExitAction(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void call(Object obj) {
        BaseAppFragment fragment = this.searchFragment;
        // The instanceof check keeps the guide activity alive, so only other hosts are closed.
        if (fragment.getBaseActivity() instanceof GuideActivity) {
            ((GuideActivity) fragment.getBaseActivity()).switchToStartFragment();
        } else {
            fragment.getBaseActivity().finish();
        }
    }
}
