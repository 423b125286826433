package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * The events home of a multi-event app: the user's events, in featured, checked-in, future and
 * past groups.
 */
public interface EventsPresenter extends Presenter<EventsPresenter.View> {

    void onEventClicked(Event event);

    /**
     * Pulled to refresh: reloads the events, the settings and the configuration.
     */
    void onRefreshed();

    interface View {

        void setIsEmpty(boolean empty);

        void setReloading(boolean reloading);

        void setAppearance(Appearance appearance, AppearanceSettings.Colors colors);

        void showEvents(List<Event> featured, List<Event> checkedIn, List<Event> future, List<Event> past);

        void openEvent(Event event);

        void showError(Throwable error);
    }
}
