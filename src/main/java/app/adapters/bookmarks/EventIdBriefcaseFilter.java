/*
 * Passes a bookmark briefcase only if it is not hidden and belongs to the given event.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;

import rx.functions.Func1;

public final class EventIdBriefcaseFilter implements Func1<BookmarkBriefcase, Boolean> {
    public final String eventId;

    public EventIdBriefcaseFilter(String eventId) {this.eventId = eventId;}

    @Override
    public Boolean call(BookmarkBriefcase briefcase) {
        // Because equals is called on eventId, a briefcase whose event id is null is simply
        // rejected.
        return !briefcase.isBriefcaseHidden() && eventId.equals(briefcase.getEventId());
    }
}
