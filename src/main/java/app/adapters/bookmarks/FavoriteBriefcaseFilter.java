/*
 * Accepts a bookmark briefcase only if it is a favorite, is not hidden, and matches the fragment's
 * current briefcaseEventId.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.fragments.bookmarks.FavoritesFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;

import rx.functions.Func1;

public final class FavoriteBriefcaseFilter implements Func1<BookmarkBriefcase, Boolean> {
    public final FavoritesFragment fragment;

    public FavoriteBriefcaseFilter(FavoritesFragment fragment) {this.fragment = fragment;}

    @Override
    public Boolean call(BookmarkBriefcase briefcase) {
        // The checks short-circuit in order; briefcaseEventId is read on each call and must be
        // non-null, while a null event id on the briefcase just fails the match.
        return BookmarkBriefcase.BookmarkType.favorite.equals(briefcase.getBookmarkType()) &&
               !briefcase.isBriefcaseHidden() &&
               (fragment.briefcaseEventId.equals(briefcase.getEventId()));
    }
}
