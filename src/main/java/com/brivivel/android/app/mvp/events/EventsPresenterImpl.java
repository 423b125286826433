/*
 * Splits the user's events from app state into featured, checked-in, future and past lists for the
 * events screen. attach marks the view empty, then subscribes to three streams: the loading value
 * drives a reload dispatcher, each distinct yourEvents state is sorted and rendered, and
 * appearance settings go straight to the view. onRefreshed reloads settings and configs on every
 * call.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.FlavorAppState;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.utils.EventsComparator;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import app.presenter.events.handlers.EventClickedAction;
import app.presenter.events.handlers.EventsAppearanceAction;
import app.presenter.events.handlers.EventsOrderingComparator;
import app.presenter.events.handlers.EventsRefreshingAction;
import app.presenter.events.handlers.EventsReloadingDispatcher;
import app.presenter.events.handlers.EventsRenderAction;
import app.presenter.events.handlers.EventsStateErrorAction;
import app.presenter.events.handlers.FeaturedCardSelector;
import app.presenter.events.handlers.YourEventsLoadingProjector;

public class EventsPresenterImpl extends BasePresenter<EventsPresenter.View> implements EventsPresenter {

    private final EventsProvider eventsProvider;
    private final AppConfigsProvider appConfigsProvider;
    private final AppSettingsProvider settingsProvider;
    private final Cursor<AppearanceSettings.State> appearanceCursor;
    private final Cursor<FlavorAppState> flavourAppStateCursor;

    public EventsPresenterImpl(EventsProvider eventsProvider,
                               AppSettingsProvider settingsProvider,
                               AppConfigsProvider appConfigsProvider,
                               final Cursor<AppearanceSettings.State> appearanceCursor,
                               final Cursor<FlavorAppState> flavourAppStateCursor) {
        this.eventsProvider = eventsProvider;
        this.appConfigsProvider = appConfigsProvider;
        this.appearanceCursor = appearanceCursor;
        this.settingsProvider = settingsProvider;
        this.flavourAppStateCursor = flavourAppStateCursor;
    }

    /**
     * Runs the predicate over the list and blocks for the single collected list; Observable.from
     * emits in order and completes, so this acts as a synchronous filter returning a new list,
     * empty when nothing matches.
     */
    private List<Event> filter(final Func1<Event, Boolean> pred, final List<Event> list) {
        return Observable.from(list).filter(pred).toList()
                .toBlocking().single();
    }

    @Override
    public void attach(View view, CompositeSubscription attachedUntilDetachSubscription) {
        view.setIsEmpty(true);
        {
            attachedUntilDetachSubscription.add(getEventsStateUpdates()
                    .map(YourEventsLoadingProjector.INSTANCE)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventsReloadingDispatcher(this)));
        }

        {
            // Re-renders only when the yourEvents part of the state changes, even if other parts
            // of the state change.
            attachedUntilDetachSubscription.add(getEventsStateUpdates()
                    .map(FlavorAppState::yourEvents)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::renderEventsState, new EventsStateErrorAction(this)));
        }

        {
            attachedUntilDetachSubscription.add(RxUtils.asObservable(appearanceCursor)
                    .subscribe(new EventsAppearanceAction(view)));
        }
    }

    private void renderEventsState(BuilderEvents.LocalEventsState localEventsState) {
        // Copied once into an ArrayList that every filtered list below is built from.
        ArrayList<Event> allEvents = new ArrayList<>(localEventsState.events().asList());

        List<Event> featured = filter(FeaturedCardSelector.INSTANCE, allEvents);
        Collections.sort(featured, Utils.compareBy(new EventsOrderingComparator(localEventsState)));

        // One date serves the whole render, so all lists agree on the current day.
        final LocalDate today = LocalDate.now();

        final List<Event> checkedInEvents;
        // The lists overlap: a checked-in event also appears in the past or future list.
        checkedInEvents = filter(Event::checkedIn, allEvents);
        Collections.sort(checkedInEvents, EventsComparator.forDate(today));

        final List<Event> pastEvents = filter(event -> isPastEvent(today, event), allEvents);
        Collections.sort(pastEvents, EventsComparator.past());

        // Past and future split all events between them: an event with no end date counts as
        // future, because isPastEvent returns false for it.
        final List<Event> futureEvents = filter(event -> !isPastEvent(today, event), allEvents);
        Collections.sort(futureEvents, EventsComparator.future());

        withView(new EventsRenderAction(featured, checkedInEvents, futureEvents, pastEvents));
    }

    /**
     * Compares whole dates: an event ending today is past only from tomorrow on, for example an
     * end date of yesterday is past while today is not; a null end date is never past.
     */
    private Boolean isPastEvent(LocalDate today, Event it) {
        LocalDate endDate = TimeUtils.toLocalDate(it.card().endDate());
        return endDate != null && endDate.isBefore(today);
    }

    private Observable<FlavorAppState> getEventsStateUpdates() {
        return RxUtils.asObservable(flavourAppStateCursor);
    }

    @Override
    public void onEventClicked(Event eventCard) {
        withView(new EventClickedAction(eventCard));
    }

    @Override
    public void onRefreshed() {
        // Both the refreshing notice to the view and the events reload are skipped while a load is
        // running.
        if (!flavourAppStateCursor.getState().yourEvents().loading()) {
            withView(EventsRefreshingAction.instance);
            eventsProvider.reload();
        }
        settingsProvider.reload();
        appConfigsProvider.reload();
    }
}
