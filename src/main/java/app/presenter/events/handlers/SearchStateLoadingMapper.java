/*
 * Marks a search state as loading by rebuilding it with isLoading true while copying every other
 * field from the input.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import rx.functions.Func1;

public final class SearchStateLoadingMapper implements Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> {
    public static final SearchStateLoadingMapper INSTANCE = new SearchStateLoadingMapper();

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState state) {
        // Returns a new state built from the input's builder.
        return state.toBuilder().isLoading(true).build();
    }
}
