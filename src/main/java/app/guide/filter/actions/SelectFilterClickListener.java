/*
 * Click listener that calls selectFilter on the attendee fragment's search presenter for every
 * click; the clicked view itself is ignored.
 */
package app.guide.filter.actions;

import android.view.View;

import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;

public final class SelectFilterClickListener implements View.OnClickListener {
    public final AttendeeFilteredListFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.attendeeSearchPresenter.selectFilter();
    }

    public SelectFilterClickListener(AttendeeFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}
