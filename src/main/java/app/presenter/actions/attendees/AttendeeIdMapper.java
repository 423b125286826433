/*
 * Maps an attendee to its id for use in an Rx map step.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class AttendeeIdMapper implements Func1<Attendee, String> {

    public final static AttendeeIdMapper INSTANCE = new AttendeeIdMapper();

    @Override
    public String call(Attendee attendee) {
        // A null attendee yields a null id instead of throwing.
        return attendee != null ? attendee.id() : null;
    }
}
