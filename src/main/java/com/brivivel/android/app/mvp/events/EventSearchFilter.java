/*
 * Rx predicate that keeps an event when Utils.match accepts the query against its card; unlike the
 * date filters, it ignores when the event ends.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

/**
 * Keeps the events whose card matches the query.
 */
public final class EventSearchFilter implements Func1<Event, Boolean> {
    public final String query;

    public EventSearchFilter(String query) {
        this.query = query;
    }

    @Override
    public Boolean call(Event event) {
        return Utils.match(query, event.card());
    }
}
