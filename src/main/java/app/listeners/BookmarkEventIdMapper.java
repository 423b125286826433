/*
 * Maps a bookmark briefcase to an event id, rewriting the app's own id in single-event mode.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;

import rx.functions.Func1;

public final class BookmarkEventIdMapper implements Func1<BookmarkBriefcase, String> {
    public final FavoritesNotesByEventFragment fragment;

    public BookmarkEventIdMapper(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String call(BookmarkBriefcase briefcase) {
        // Example: with isSingle true and mAppId "42", event id "42" becomes "s_42" while "7"
        // stays "7"; with isSingle false every id passes through. mAppId.equals is reached only in
        // single mode, and a null event id compares unequal.
        String eventId = briefcase.getEventId();
        // In single-event mode the app's own event id gets an "s_" prefix
        return fragment.isSingle && fragment.mAppId.equals(eventId)
                ? new StringBuilder("s_").append(fragment.mAppId).toString()
                : eventId;
    }
}
