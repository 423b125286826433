/*
 * Sends a swipe-to-refresh gesture on the attendee list to the fragment's presenter.
 */
package app.adapters.attendees;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.attendees.AttendeeFragment;

public final class AttendeeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AttendeeFragment fragment;

    public AttendeeRefreshListener(AttendeeFragment attendeeFragment) {
        this.fragment = attendeeFragment;
    }

    @Override
    public final void onRefresh() {
        // The presenter field is read on each gesture, so it must already be set when the user
        // swipes.
        this.fragment.presenter.refresh();
    }
}
