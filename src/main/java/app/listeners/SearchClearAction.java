/*
 * Callback that clears the search field of the favorites fragment. The emitted value is ignored,
 * and the clearing goes through the fragment's withSearchView helper.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.widget.search.SearchView;

import rx.functions.Action1;

public final class SearchClearAction implements Action1 {

    public final FavoritesNotesByEventFragment fragment;

    public SearchClearAction(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object s) {
        fragment.withSearchView((Action1<SearchView>) SearchView::clearSearch);
    }
}
