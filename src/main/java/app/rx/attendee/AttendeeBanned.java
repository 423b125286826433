/*
 * Reports whether the wrapped attendee's profile is marked banned, evaluated on each call.
 */
package app.rx.attendee;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func0;

public final class AttendeeBanned implements Func0<Boolean> {

    public final Attendee attendee;

    public AttendeeBanned(Attendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public Boolean call() {
        // A null profile() makes this throw NullPointerException.
        return attendee.profile().isBanned();
    }
}
