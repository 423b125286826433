/*
 * Reads the display name from the attendee's badge attributes on every call.
 */
package app.rx.attendee;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func0;

public final class AttendeeName implements Func0<String> {

    public final Attendee attendee;

    public AttendeeName(Attendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public String call() {
        // A null badge or attrs throws NullPointerException, while a null name is returned as is.
        return attendee.badge().attrs().name();
    }
}
