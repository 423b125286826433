/*
 * Delivers a captured list of events to an events navigation view through onEventsReceived.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenter;

import java.util.List;

import rx.functions.Action1;

public final class EventsReceivedAction implements Action1<MenuNavigationEventsPresenter.View> {
    /**
     * The same list instance goes to the view; EventsSortAction passes the list it has just run
     * through the sort.
     */
    public final List<Event> events;

    public EventsReceivedAction(List<Event> events) {
        this.events = events;
    }

    @Override
    public void call(MenuNavigationEventsPresenter.View view) {
        view.onEventsReceived(events);
    }
}
