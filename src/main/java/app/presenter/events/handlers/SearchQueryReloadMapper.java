/*
 * Produces a new search state with the captured query set and reloading flagged true, with every
 * other field copied from the incoming state through its builder.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import rx.functions.Func1;

public final class SearchQueryReloadMapper implements Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> {
    public final String query;

    public SearchQueryReloadMapper(String query) {
        this.query = query;
    }

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState searchState) {
        // Builds a fresh state rather than changing the input.
        return searchState.toBuilder().query(query).isReloading(true).build();
    }
}
