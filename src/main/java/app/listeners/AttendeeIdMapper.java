/*
 * Stateless mapper from an attendee to its id, shared through one instance; a null attendee throws
 * NullPointerException.
 */
package app.listeners;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class AttendeeIdMapper implements Func1<Attendee, String> {
    public static final AttendeeIdMapper instance = new AttendeeIdMapper();

    @Override
    public final String call(Attendee attendee) {
        return attendee.id();
    }
}
