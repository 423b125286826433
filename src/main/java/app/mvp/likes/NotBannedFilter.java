/*
 * Filter predicate that returns true for attendees not marked banned, so banned ones are dropped.
 */
package app.mvp.likes;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class NotBannedFilter implements Func1 {
    public static final NotBannedFilter INSTANCE = new NotBannedFilter();

    @Override
    public final Object call(Object attendee) {
        return !((Attendee) attendee).banned();
    }
}
