/*
 * With no input, reports a checkout for the held event's id through the provider's keenHelper,
 * then reloads that same provider.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.providers.datasets.AbstractEventsProvider;

import rx.functions.Action0;

public final class EventCheckoutAction implements Action0 {
    public final AbstractEventsProvider provider;
    public final Event event;

    @Override
    public final void call() {
        AbstractEventsProvider abstractEventsProvider = this.provider;
        // The report runs before the reload, and both run on every call; the id is read from the
        // stored Event each time the action fires.
        abstractEventsProvider.keenHelper.reportCheckout(this.event.id());
        abstractEventsProvider.reload();
    }

    public EventCheckoutAction(AbstractEventsProvider abstractEventsProvider, Event event) {
        this.provider = abstractEventsProvider;
        this.event = event;
    }
}
