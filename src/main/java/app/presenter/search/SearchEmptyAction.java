/*
 * Tells the search view that nothing was found, passing the query kept in pair.second.
 */
package app.presenter.search;

import android.util.Pair;

import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;

import rx.functions.Action1;

public final class SearchEmptyAction implements Action1 {
    /**
     * The pair is expected to come from SearchResultPairFunc, which puts the query second.
     */
    public final Pair pair;

    @Override
    public final void call(Object view) {
        ((GlobalSearchPresenter.View) view).onSearchEmpty((String) pair.second);
    }

    public SearchEmptyAction(Pair pair) {
        this.pair = pair;
    }
}
