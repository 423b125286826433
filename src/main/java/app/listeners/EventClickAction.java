/*
 * Passes each clicked event from the events home list to the fragment's presenter, which is read
 * at call time.
 */
package app.listeners;

import com.brivivel.android.app.fragments.EventsHomeFragment;
import com.brivivel.android.app.model.events.Event;

import rx.functions.Action1;

public final class EventClickAction implements Action1<Event> {
    public final EventsHomeFragment fragment;

    public EventClickAction(EventsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Event event) {
        fragment.presenter.onEventClicked(event);
    }
}
