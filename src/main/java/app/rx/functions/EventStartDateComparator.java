/*
 * Orders events by card start date by deferring the comparison into EventStartDateCompare and
 * passing it, together with 0, to Utils.nullSafe.
 */
package app.rx.functions;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.Utils;

import java.util.Comparator;

public final class EventStartDateComparator implements Comparator<Event> {
    public static final EventStartDateComparator INSTANCE = new EventStartDateComparator();
    @Override
    public final int compare(Event e1, Event e2) {
        return Utils.nullSafe(new EventStartDateCompare(e1, e2), 0);
    }
}
