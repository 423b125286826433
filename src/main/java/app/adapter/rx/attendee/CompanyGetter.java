/*
 * Maps an Attendee to the company in its badge attributes. Any other item type fails the cast.
 */
package app.adapter.rx.attendee;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class CompanyGetter implements Func1 {
    public static final CompanyGetter INSTANCE = new CompanyGetter();
    @Override
    public Object call(Object item) { return ((Attendee)item).badge().attrs().company(); }
}
