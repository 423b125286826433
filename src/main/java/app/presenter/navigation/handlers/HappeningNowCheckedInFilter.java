/*
 * Keeps events whose attendee is checked in, that grant access, and that TimeUtils reports as
 * happening now.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.TimeUtils;

import rx.functions.Func1;

public final class HappeningNowCheckedInFilter implements Func1<Event, Boolean> {
    public static final HappeningNowCheckedInFilter INSTANCE = new HappeningNowCheckedInFilter();

    @Override
    public Boolean call(Event event) {
        Attendee attendee = event.attendee();
        // The null test comes first, so events without an attendee are rejected instead of
        // failing; the time check runs only for events passing the other tests.
        return attendee != null && attendee.checkedIn()
                && event.access()
                && TimeUtils.isHappeningNow(event);
    }
}
