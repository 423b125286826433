/*
 * Rx predicate that is the exact opposite side of EventFutureFilter for the same day and query, so
 * no event passes both.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;

import org.threeten.bp.LocalDate;

import rx.functions.Func1;

/**
 * Keeps the events that ended before the day and whose card matches the query.
 */
public final class EventPastFilter implements Func1<Event, Boolean> {
    public final LocalDate today;
    public final String query;

    public EventPastFilter(LocalDate today, String query) {
        this.today = today;
        this.query = query;
    }

    @Override
    public Boolean call(Event event) {
        LocalDate endDate = TimeUtils.toLocalDate(event.card().endDate());
        // No end date means not past, and an event ending today is kept out until the following
        // day.
        boolean past = endDate != null && endDate.isBefore(today);
        return past && Utils.match(query, event.card());
    }
}
