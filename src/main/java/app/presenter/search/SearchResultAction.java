package app.presenter.search;

import android.util.Pair;

import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands the result list stored in pair.first to onSearchResult of the search view it is called
 * with.
 */
public final class SearchResultAction implements Action1 {
    public final Pair pair;

    @Override
    public final void call(Object view) {
        ((GlobalSearchPresenter.View) view).onSearchResult((List) pair.first);
    }

    public SearchResultAction(Pair pair) {
        this.pair = pair;
    }
}
