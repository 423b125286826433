/*
 * Orders attendees for an RxJava sort as a two-argument function that returns a boxed int,
 * negative when the first attendee should come before the second.
 */
package app.mvp.likes;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func2;

public final class AttendeeOrderComparator implements Func2 {
    public final Attendee currentAttendee;

    // The current attendee sorts first, the others by badge name.
    @Override
    public final Object call(Object first, Object second) {
        Attendee attendee = (Attendee) first;
        Attendee attendee2 = (Attendee) second;
        // The first argument is checked before the second. A null current attendee skips both id
        // checks and leaves only the badge-name comparison.
        if (this.currentAttendee != null && attendee.id().equals(this.currentAttendee.id())) {
            return Integer.valueOf(-1);
        }
        if (this.currentAttendee != null && attendee2.id().equals(this.currentAttendee.id())) {
            return Integer.valueOf(1);
        }
        return Integer.valueOf(attendee.badge().attrs().name().compareTo(attendee2.badge().attrs().name()));
    }

    public AttendeeOrderComparator(Attendee attendee) {
        this.currentAttendee = attendee;
    }
}
