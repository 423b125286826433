package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsSearchPresenter;

import rx.functions.Action1;

/**
 * Opens the card of an event the user has not checked in to.
 */
public final class EventCardOpenAction implements Action1<EventsSearchPresenter.View> {
    public final Event event;

    public EventCardOpenAction(Event event) {
        this.event = event;
    }

    @Override
    public void call(EventsSearchPresenter.View view) {
        view.openEventCard(event);
    }
}
