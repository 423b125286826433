/*
 * Tests by reference whether a search state is the EXPANDED constant; unlike the equals version, a
 * null state simply gives false.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.AbstractSearchableFragment.SearchState;

import rx.functions.Func1;

public final class IsSearchExpandedByIdentity implements Func1<SearchState, Boolean> {
    public static final IsSearchExpandedByIdentity INSTANCE = new IsSearchExpandedByIdentity();

    @Override
    public Boolean call(SearchState searchState) {
        return searchState == SearchState.EXPANDED;
    }
}
