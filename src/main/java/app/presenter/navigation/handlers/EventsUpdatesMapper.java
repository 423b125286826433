/*
 * Maps each app stage config emission to the presenter's events update observable, so a stage
 * emission leads to a stream of event lists.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenterImpl;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class EventsUpdatesMapper implements Func1<AppStageConfig, Observable<List<Event>>> {
    public final MenuNavigationEventsPresenterImpl presenter;

    public EventsUpdatesMapper(MenuNavigationEventsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<List<Event>> call(AppStageConfig stageConfig) {
        // The stage config is ignored; each call asks eventsProvider for a new getEventsUpdates()
        // observable.
        return presenter.eventsProvider.getEventsUpdates();
    }
}
