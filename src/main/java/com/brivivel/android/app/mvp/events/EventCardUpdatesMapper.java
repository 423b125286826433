package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Picks the card's own event out of each update of the events list.
 */
public final class EventCardUpdatesMapper implements Func1<List<Event>, Observable<Event>> {
    public final EventCardPresenterImpl presenter;

    public EventCardUpdatesMapper(EventCardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<Event> call(List<Event> events) {
        return Observable.from(events).filter(presenter::matchesEvent);
    }
}
