/*
 * Clears the search view each time it is invoked; the emitted value is ignored, so any event can
 * trigger the clear.
 */
package app.guide.handlers;

import com.brivivel.android.app.widget.search.SearchView;

import rx.functions.Action1;

public final class SearchClearAction implements Action1 {
    public final SearchView searchView;

    public SearchClearAction(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void call(Object o) {
        searchView.clearSearch();
    }
}
