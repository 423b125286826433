/*
 * Hands each event picked in the search results to eventsSearchPresenter.onEventClick; the
 * presenter is read from the fragment on every call.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsSearchFragment;
import com.brivivel.android.app.model.events.Event;

import rx.functions.Action1;

public final class EventsSearchClickAction implements Action1<Event> {
    public final EventsSearchFragment fragment;

    public EventsSearchClickAction(EventsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Event event) {
        fragment.eventsSearchPresenter.onEventClick(event);
    }
}
