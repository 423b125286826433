/*
 * Folds state changes: each change is a function of the old state, and applying it yields the new
 * one. Changes take effect in the order they are passed in, and the shared INSTANCE holds no state
 * of its own.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Folds one dispatched change into the events search state.
 */
public final class SearchStateReducer implements Func2<EventsSearchPresenterImpl.SearchState,
        Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState>, EventsSearchPresenterImpl.SearchState> {
    public static final SearchStateReducer INSTANCE = new SearchStateReducer();

    @Override
    public EventsSearchPresenterImpl.SearchState call(EventsSearchPresenterImpl.SearchState state,
            Func1<EventsSearchPresenterImpl.SearchState, EventsSearchPresenterImpl.SearchState> change) {
        return change.call(state);
    }
}
