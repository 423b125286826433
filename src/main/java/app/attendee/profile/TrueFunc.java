/*
 * Predicate that accepts every attendee, null included, by always returning true; the static
 * instance is shared.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class TrueFunc implements Func1<Attendee, Boolean> {

    public static final TrueFunc instance = new TrueFunc();

    @Override
    public Boolean call(Attendee attendee) {
        return true;
    }
}
