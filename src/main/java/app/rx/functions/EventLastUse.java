/*
 * Reads an event's last-use value from shared preferences under a key built from a fixed prefix
 * plus the event id.
 */
package app.rx.functions;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func1;

public final class EventLastUse implements Func1<Event, Long> {
    public final SharedPreferences preferences;
    public EventLastUse(SharedPreferences preferences) {
        this.preferences = preferences;
    }
    @Override
    public final Long call(Event event) {
        // Events with nothing stored yield 0.
        return preferences.getLong("event_last_use_" + event.id(), 0L);
    }
}
