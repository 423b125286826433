/*
 * Stops the fragment's swipe-to-refresh spinner each time it is called; the Void value it receives
 * is ignored.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.functions.Action1;

public final class SwipeRefreshStopAction implements Action1<Void> {

    public final AttendeeProfileFragment fragment;

    public SwipeRefreshStopAction(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void aVoid) {
        fragment.mSwipeLayout.setRefreshing(false);
    }
}
