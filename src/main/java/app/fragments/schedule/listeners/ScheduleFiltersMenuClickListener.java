/*
 * Menu click handler that builds the schedule filters screen from the captured items and schedule
 * feature, then opens it inside a modal activity and waits for a result.
 */
package app.fragments.schedule.listeners;

import android.view.MenuItem;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import java.util.List;

public final class ScheduleFiltersMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final SchedulePagerFragment fragment;
    public final List items;
    public final ScheduleFeature feature;

    public ScheduleFiltersMenuClickListener(SchedulePagerFragment fragment, List items, ScheduleFeature feature) {
        this.fragment = fragment;
        this.items = items;
        this.feature = feature;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Built fresh on each click from the items list held by reference, so each opening sees
        // that list as it is at that moment.
        ScheduleFiltersFragment filtersFragment =
                ScheduleFilteredListFragment.createFiltersFragment(items, feature, fragment.getActivity());
        // The result comes back to this pager fragment tagged with request code 27.
        fragment.startActivityForResult(ModalActivity.intent(fragment.getBaseActivity(), filtersFragment), 27);
        // Returning true marks the menu click as handled.
        return true;
    }
}
