/*
 * Replaces any incoming search state with SearchState.empty(), resetting the search no matter what
 * its current fields hold.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import rx.functions.Func1;

public final class SearchStateEmptyMapper implements Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> {
    public static final SearchStateEmptyMapper INSTANCE = new SearchStateEmptyMapper();

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState searchState) {
        // The input is ignored entirely; every call returns the result of empty().
        return EventsSearchPresenterImpl.SearchState.empty();
    }
}
