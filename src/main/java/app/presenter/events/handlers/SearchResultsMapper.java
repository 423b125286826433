/*
 * Applies a first page: the response's item list itself, not a copy, replaces the events, and
 * cursor and hasNext come from the response. isReloading is cleared, while isLoading and the query
 * keep their values.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import rx.functions.Func1;

/**
 * A search's first page replaces the events found so far and ends the reload.
 */
public final class SearchResultsMapper implements Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> {
    public final StreamResponse<Event> response;

    public SearchResultsMapper(StreamResponse<Event> response) {
        this.response = response;
    }

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState state) {
        return state.toBuilder()
                .events(response.items())
                .cursor(response.nextPageCursor())
                .hasNext(response.hasNext())
                .isReloading(false)
                .build();
    }
}
