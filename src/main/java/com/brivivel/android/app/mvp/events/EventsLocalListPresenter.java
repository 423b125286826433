package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.Presenter;

/**
 * The events list over the events this app keeps (its own events, not a server search).
 */
public interface EventsLocalListPresenter extends EventsListPresenter, Presenter<EventsLocalListPresenter.View> {

    void refresh();

    void searchBy(String query);

    void checkoutEvent(Event event);

    interface View extends EventsListPresenter.View {
    }
}
