/*
 * Maps any incoming value, null included, to the one Attendee captured at construction, so every
 * trigger yields that same attendee.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class AttendeeConstantFunc implements Func1<Void, Attendee> {

    public final Attendee attendee;

    public AttendeeConstantFunc(Attendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public Attendee call(Void aVoid) {
        return attendee;
    }
}
