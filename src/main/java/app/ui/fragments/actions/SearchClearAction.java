/*
 * Clears the captured search view whenever a stream emits.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.widget.search.SearchView;

import rx.functions.Action1;

public final class SearchClearAction implements Action1 {

    public final SearchView searchView;

    public SearchClearAction(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void call(Object obj) {
        // The emitted value is ignored.
        this.searchView.clearSearch();
    }
}
