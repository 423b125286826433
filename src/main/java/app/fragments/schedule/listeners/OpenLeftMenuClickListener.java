/*
 * On click, opens the left menu of the activity hosting the schedule pager fragment. The host is
 * cast to the drawer activity type, so any other host activity throws a ClassCastException on
 * click.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public final class OpenLeftMenuClickListener implements View.OnClickListener {
    public final SchedulePagerFragment fragment;

    public OpenLeftMenuClickListener(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseNavigationDrawerActivity) fragment.getBaseActivity()).openLeftMenu();
    }
}
