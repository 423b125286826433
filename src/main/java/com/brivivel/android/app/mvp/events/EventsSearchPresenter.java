package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Searches the app's events by a query; a found event opens, or shows its card to check in.
 */
public interface EventsSearchPresenter extends Presenter<EventsSearchPresenter.View> {

    void reload();

    void loadMore();

    void onEventClick(Event event);

    void searchBy(String query);

    interface View {

        void setReloading(boolean reloading);

        void setLoadingMore(boolean loading);

        void renderEvents(List<Event> events, boolean showEventCode);

        void showEventCodePrompt(boolean visible);

        void showEmptySearch(boolean visible, String query);

        void openEvent(String appId, String eventId);

        void openEventCard(Event event);

        void showAccessDenied();
    }
}
