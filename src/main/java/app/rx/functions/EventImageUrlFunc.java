/*
 * Supplies, on each call, the URL string of the icon on the card of the event given at
 * construction.
 */
package app.rx.functions;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func0;

public final class EventImageUrlFunc implements Func0<String> {
    public final Event event;

    public EventImageUrlFunc(Event event) {
        this.event = event;
    }

    @Override
    public String call() {
        return event.card().icon().getURL();
    }
}
