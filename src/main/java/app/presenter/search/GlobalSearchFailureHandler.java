/*
 * Error callback for global search: it wraps the Throwable in a SearchErrorAction and passes that
 * to the presenter's withView.
 */
package app.presenter.search;

import com.brivivel.android.app.mvp.search.GlobalSearchPresenterImpl;

import rx.functions.Action1;

public final class GlobalSearchFailureHandler implements Action1 {
    public final GlobalSearchPresenterImpl presenter;

    @Override
    public final void call(Object t) {
        // The value must be a Throwable; SearchErrorAction later sends it to onSearchError.
        presenter.withView(new SearchErrorAction((Throwable) t));
    }

    public GlobalSearchFailureHandler(GlobalSearchPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
