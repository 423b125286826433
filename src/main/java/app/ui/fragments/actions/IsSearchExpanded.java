/*
 * Tests with equals whether a search state is EXPANDED; a null state throws NullPointerException.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.AbstractSearchableFragment.SearchState;

import rx.functions.Func1;

public final class IsSearchExpanded implements Func1<SearchState, Boolean> {
    public static final IsSearchExpanded INSTANCE = new IsSearchExpanded();

    @Override
    public Boolean call(SearchState searchState) {
        return searchState.equals(SearchState.EXPANDED);
    }
}
