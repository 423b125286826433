package app.presenter.search;

import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;

import rx.functions.Action1;

/**
 * Holds a search Throwable and forwards it to onSearchError of the GlobalSearchPresenter view it
 * is called with.
 */
public final class SearchErrorAction implements Action1 {
    public final Throwable error;

    @Override
    public final void call(Object view) {
        ((GlobalSearchPresenter.View) view).onSearchError(error);
    }

    public SearchErrorAction(Throwable error) {
        this.error = error;
    }
}
