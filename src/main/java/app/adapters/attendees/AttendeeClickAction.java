/*
 * Opens the screen for a clicked attendee when an Rx stream emits it, by asking the fragment's
 * content switcher for the attendee content type.
 */
package app.adapters.attendees;

import com.brivivel.android.app.fragments.attendees.AttendeeFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

import rx.functions.Action1;

public final class AttendeeClickAction implements Action1 {
    public final AttendeeFragment fragment;

    public AttendeeClickAction(AttendeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be an Attendee, or the cast throws ClassCastException before any
        // switch happens.
        fragment.contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create((Attendee) obj));
    }
}
