package app.presenter.navigation.handlers;

import rx.Observable;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.functions.Func1;

/**
 * Stateless shared instance; the result is typed Object, so callers get no list type from it.
 */
public final class HappeningNowEventsMapper implements Func1<List<Event>, Object> {
    public static final HappeningNowEventsMapper INSTANCE = new HappeningNowEventsMapper();

    // Keeps only the events that are happening now and the attendee is checked into
    @Override
    public Object call(List<Event> events) {
        return Observable.from(events)
                .filter(HappeningNowCheckedInFilter.INSTANCE)
                .toList();
    }
}
