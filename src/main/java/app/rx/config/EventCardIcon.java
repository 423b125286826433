/*
 * Produces the URL of the icon on an event's card, walking from the event config to the card, its
 * icon and the URL.
 */
package app.rx.config;

import com.brivivel.android.app.model.config.EventConfigDetails;

import rx.functions.Func0;

public final class EventCardIcon implements Func0<String> {

    public final EventConfigDetails eventConfig;

    public EventCardIcon(EventConfigDetails eventConfig) {
        this.eventConfig = eventConfig;
    }

    @Override
    public String call() {
        // A null card or icon throws NullPointerException.
        return eventConfig.card().icon().getURL();
    }
}
