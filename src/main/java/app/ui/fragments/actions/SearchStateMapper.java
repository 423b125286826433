/*
 * Discards the search state and emits null as Void, so subscribers only learn that a state
 * arrived.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.AbstractSearchableFragment.SearchState;

import rx.functions.Func1;

public final class SearchStateMapper implements Func1<SearchState, Void> {
    public static final SearchStateMapper INSTANCE = new SearchStateMapper();

    @Override
    public Void call(SearchState searchState) {
        return null;
    }
}
