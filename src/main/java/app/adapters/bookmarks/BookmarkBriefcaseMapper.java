/*
 * Narrows a raw briefcase list to the BookmarkBriefcase items that FavoriteBriefcaseFilter accepts
 * for the given fragment, and emits them as one list.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.fragments.bookmarks.FavoritesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;


public final class BookmarkBriefcaseMapper implements Func1<List, Observable> {
    public final FavoritesFragment fragment;

    public BookmarkBriefcaseMapper(FavoritesFragment fragment) {this.fragment = fragment;}

    @Override
    public Observable call(List baseBriefcases) {
        // ofType drops items of other types before filtering; toList emits a single list, empty if
        // nothing passes, once the source completes.
        return Observable.from(baseBriefcases)
                .ofType(BookmarkBriefcase.class)
                .filter(new FavoriteBriefcaseFilter(fragment))
                .toList();
    }
}
