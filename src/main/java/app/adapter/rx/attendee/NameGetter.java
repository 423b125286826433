/*
 * Maps an Attendee to the name field of its badge attributes; one shared stateless instance.
 */
package app.adapter.rx.attendee;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class NameGetter implements Func1 {
    public static final NameGetter INSTANCE = new NameGetter();
    @Override
    public Object call(Object item) { return ((Attendee)item).badge().attrs().name(); }
}
