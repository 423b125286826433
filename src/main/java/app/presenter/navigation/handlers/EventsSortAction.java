/*
 * Orders each emitted event list with Utils.sortEventsByLRU using the presenter's global
 * preferences, then hands that list to the view via EventsReceivedAction.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenterImpl;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import rx.functions.Action1;

public final class EventsSortAction implements Action1<List<Event>>{
    public final MenuNavigationEventsPresenterImpl presenter;

    public EventsSortAction(MenuNavigationEventsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<Event> unsortedEvents) {
        // The sort's return value is unused and the same list instance is delivered afterwards, so
        // the sort must run before the list is wrapped.
        Utils.sortEventsByLRU(unsortedEvents, presenter.globalPreferences);
        presenter.withView(new EventsReceivedAction(unsortedEvents));
    }
}
