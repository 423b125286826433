/*
 * Applies a loaded next page: copies the current events into a new list and appends the page's
 * items after them. It takes cursor and hasNext from the response and clears isLoading.
 * isReloading and the query keep their values, and the old state's list is left unmodified.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * A next page adds its events after those found so far and ends the load.
 */
public final class SearchPageLoadedMapper implements Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> {
    public final StreamResponse<Event> response;

    public SearchPageLoadedMapper(StreamResponse<Event> response) {
        this.response = response;
    }

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState state) {
        List<Event> events = new ArrayList<>(state.events());
        events.addAll(response.items());
        return state.toBuilder()
                .events(events)
                .cursor(response.nextPageCursor())
                .hasNext(response.hasNext())
                .isLoading(false)
                .build();
    }
}
