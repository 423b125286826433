/*
 * Maps an Attendee to the last name stored in its badge attributes, read through badge, then
 * attrs.
 */
package app.adapter.rx.attendee;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class LastNameGetter implements Func1 {
    public static final LastNameGetter INSTANCE = new LastNameGetter();
    @Override
    public Object call(Object item) { return ((Attendee)item).badge().attrs().lastName(); }
}
