/*
 * When an attendee in the likes list is clicked, switches the fragment's content to the attendee
 * screen, with navigation parameters built from that attendee.
 */
package app.listeners;

import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

import rx.functions.Action1;

public final class LikesAttendeeClickAction implements Action1 {
    public final LikesListFragment fragment;

    public LikesAttendeeClickAction(LikesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object attendee) {
        // The clicked value must be an Attendee; any other type makes the cast throw before any
        // navigation.
        fragment.contentSwitcher().switchContent(
                ContentTypes.ATTENDEE, AttendeeParams.create((Attendee) attendee)
        );
    }
}
