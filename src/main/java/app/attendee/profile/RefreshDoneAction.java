/*
 * Stops the fragment's swipe-to-refresh spinner for any notification it receives, whether its kind
 * is next, error or completed.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.Notification;
import rx.functions.Action1;

public final class RefreshDoneAction implements Action1<Notification<Void>> {

    public final AttendeeProfileFragment fragment;

    public RefreshDoneAction(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Notification<Void> voidNotification) {
        fragment.mSwipeLayout.setRefreshing(false);
    }
}
