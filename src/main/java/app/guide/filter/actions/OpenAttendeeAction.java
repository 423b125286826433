/*
 * Action1 that navigates to an attendee: it casts the received object to Attendee and asks the
 * fragment's content switcher to show the ATTENDEE content type with params built from it.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

import rx.functions.Action1;

public final class OpenAttendeeAction implements Action1 {
    public final AttendeeFilteredListFragment fragment;

    @Override
    final public void call(Object object) {
        // Input that is not an Attendee throws ClassCastException here.
        final Attendee attendee = (Attendee) object;
        fragment.contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(attendee));
    }



    public OpenAttendeeAction(AttendeeFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}
