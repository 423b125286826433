package com.brivivel.android.app.mvp.navigation;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * The events of the navigation menu: listing, opening and leaving them.
 */
public interface MenuNavigationEventsPresenter extends Presenter<MenuNavigationEventsPresenter.View> {

    void checkout(Event event);

    void onEventSelected(Event event);

    interface View {
        void onEventsReceived(List<Event> events);

        void onEventCheckout();

        void onShowEvent(Event event, String tag);
    }
}
