/*
 * Switches the fragment's progress layout to its CONTENT state whenever a Boolean arrives; true
 * and false are treated alike because the value is ignored.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.widget.ProgressLayout;

import rx.functions.Action1;

public final class ProgressContentAction implements Action1<Boolean> {

    public final AttendeeProfileFragment fragment;

    public ProgressContentAction(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean aBoolean) {
        fragment.mProgressLayout.switchState(ProgressLayout.State.CONTENT);
    }
}
