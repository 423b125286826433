/*
 * Chooses between the results view action and the empty view action for a Pair of results and
 * query, then passes it to withView.
 */
package app.presenter.search;

import android.util.Pair;

import com.brivivel.android.app.mvp.search.GlobalSearchPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class SearchResultRouter implements Action1 {
    public final GlobalSearchPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        Pair pair = (Pair) t;
        Object first = pair.first;
        // A null or empty list goes to SearchEmptyAction. For example, Pair([], "abc") calls
        // onSearchEmpty("abc"), while Pair([item], "abc") calls onSearchResult([item]).
        if (first != null && !((List) first).isEmpty()) {
            presenter.withView(new SearchResultAction(pair));
        } else {
            presenter.withView(new SearchEmptyAction(pair));
        }
    }

    public SearchResultRouter(GlobalSearchPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
