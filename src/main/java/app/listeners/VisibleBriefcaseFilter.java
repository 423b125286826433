/*
 * Predicate that keeps only bookmark briefcases not marked hidden; it is stateless, so a single
 * shared instance is used.
 */
package app.listeners;

import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;

import rx.functions.Func1;

public final class VisibleBriefcaseFilter implements Func1<BookmarkBriefcase, Boolean> {
    public static final VisibleBriefcaseFilter instance = new VisibleBriefcaseFilter();

    @Override
    public final Boolean call(BookmarkBriefcase briefcase) {
        return !briefcase.isBriefcaseHidden();
    }
}
