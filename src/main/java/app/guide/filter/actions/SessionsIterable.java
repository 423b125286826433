/*
 * Lazy Iterable over the schedule feature's sessions for the currently selected ticket, read from
 * the fragment's ScheduleProvider.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;

import java.util.Iterator;

public final class SessionsIterable implements Iterable {
    public final ScheduleFilteredListFragment fragment;
    public final ScheduleFeature feature;

    @Override
    public Iterator iterator() {
        // The provider and selected ticket are read on each iterator() call, so a ticket change
        // between iterations yields the new ticket's sessions.
        final ScheduleProvider provider = fragment.scheduleProvider;
        return provider.getAllSessions(feature, provider.getSelectedTicket(feature)).iterator();
    }

    public SessionsIterable(ScheduleFilteredListFragment fragment, ScheduleFeature feature) {
        this.fragment = fragment;
        this.feature = feature;
    }
}
