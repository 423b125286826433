/*
 * Pairs the filtered events with the query that produced them, letting the renderer tell an empty
 * search from an empty list by the query.
 */
package com.brivivel.android.app.mvp.events;

import android.util.Pair;

import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.functions.Func1;

/**
 * The events a query kept, with the query.
 */
public final class EventSearchResultMapper implements Func1<List<Event>, Pair<String, List<Event>>> {
    public final String query;

    public EventSearchResultMapper(String query) {
        this.query = query;
    }

    @Override
    public Pair<String, List<Event>> call(List<Event> events) {
        return Pair.create(query, events);
    }
}
