/*
 * Profile load error handler that switches the fragment's progress layout to its ERROR state with
 * the can_not_load_attendee_details message, whatever the throwable was.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class ProfileLoadErrorAction implements Action1<Throwable> {

    public final AttendeeProfileFragment fragment;

    public ProfileLoadErrorAction(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        // The throwable is neither logged nor shown, and the text comes from string resources
        // through the fragment.
        fragment.mProgressLayout.switchState(ProgressLayout.State.ERROR,
                fragment.getString(R.string.can_not_load_attendee_details));
    }
}
