/*
 * Deferred comparison of two events' card start dates, returning the compareTo result of the first
 * against the second, computed only when call runs.
 */
package app.rx.functions;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func0;

public final class EventStartDateCompare implements Func0<Integer> {
    public final Event first;
    public final Event second;
    public EventStartDateCompare(Event first, Event second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public final Integer call() {
        return first.card().startDate().compareTo(second.card().startDate());
    }
}
