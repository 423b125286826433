package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

/**
 * A list of the user's events of one type (the "see all" of a group on the events home), searched
 * by a query.
 */
public interface EventsListPresenter {

    interface View {

        /**
         * The groups of the events home, in its order.
         */
        enum Type {
            FEATURED, ATTENDED, UPCOMING, PAST
        }

        Type getViewType();

        void renderEvents(List<Event> events);

        void showEmptyState(boolean visible);

        void showEmptySearch(boolean visible, String query);

        void setReloading(boolean reloading);
    }
}
