/*
 * Keeps the BookmarkBriefcase items of a raw list that EventIdBriefcaseFilter accepts for one
 * event id, then gathers them into a single emitted list.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class EventBookmarksMapper implements Func1<List, Observable> {
    public final String eventId;

    public EventBookmarksMapper(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public Observable call(List baseBriefcases) {
        Observable<BookmarkBriefcase> bookmarkBriefcaseObservable =
                Observable.from(baseBriefcases).ofType(BookmarkBriefcase.class);
        // toList waits for the source to complete; with no matches it emits an empty list rather
        // than nothing.
        return bookmarkBriefcaseObservable
                .filter(new EventIdBriefcaseFilter(eventId))
                .toList();
    }
}
