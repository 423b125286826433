/*
 * Menu click handler that forwards the clicked item to the schedule pager fragment's filter-menu
 * handler and always reports the click as consumed.
 */
package app.fragments.schedule.listeners;

import android.view.MenuItem;

import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public final class ScheduleMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final SchedulePagerFragment fragment;

    public ScheduleMenuClickListener(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        fragment.onFilterMenuItemClick(menuItem);
        return true;
    }
}
