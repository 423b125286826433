/*
 * Forwards a clicked attendee, which must be an AttendeeStripped, to the mentions presenter's
 * attendeeClicked, which decides what the click does.
 */
package app.listeners;

import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.model.attendee.AttendeeStripped;

import rx.functions.Action1;

public final class MentionsAttendeeClickAction implements Action1 {
    public final MentionsFragment fragment;

    public MentionsAttendeeClickAction(MentionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object attendeeStripped) {
        fragment.presenter.attendeeClicked((AttendeeStripped) attendeeStripped);
    }
}
