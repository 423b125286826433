/*
 * Runnable that resets the attendee search by passing an empty AttendeeFilter to the fragment's
 * attendeeSearchPresenter each time it runs.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.model.attendee.AttendeeFilter;

public final class ClearFilterAction implements Runnable {
    public final AttendeeFilteredListFragment fragment;

    @Override
    public void run() {
        fragment.attendeeSearchPresenter.applyFilter(AttendeeFilter.empty());
    }

    public ClearFilterAction(AttendeeFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}
