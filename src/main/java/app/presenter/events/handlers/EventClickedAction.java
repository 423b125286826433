/*
 * Holds one event as a deferred view command; when applied, it calls openEvent on the view with
 * the event captured at construction.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsPresenter;

import rx.functions.Action1;

/**
 * Opens the clicked event.
 */
public final class EventClickedAction implements Action1<EventsPresenter.View> {
    public final Event event;

    public EventClickedAction(Event event) {
        this.event = event;
    }

    @Override
    public void call(EventsPresenter.View view) {
        view.openEvent(event);
    }
}
