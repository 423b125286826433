package app.listeners;

import com.brivivel.android.app.widget.search.SearchView;

import rx.functions.Action1;

public final class SearchInputTypeAction implements Action1 {
    /**
     * Stateless shared instance; the argument must be a SearchView or the cast fails.
     */
    public static final SearchInputTypeAction INSTANCE = new SearchInputTypeAction();
    @Override public final void call(Object searchView) {
        // no suggestions, visible-password variation
        ((SearchView) searchView).setInputType(524432);
    }
}
