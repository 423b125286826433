package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import rx.functions.Func1;

/**
 * A failed search ends the reload and keeps the events found before.
 */
public final class SearchErrorMapper implements Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> {
    public static final SearchErrorMapper INSTANCE = new SearchErrorMapper();

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState state) {
        return state.toBuilder().isReloading(false).build();
    }
}
