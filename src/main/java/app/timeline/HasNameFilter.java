/*
 * Keeps attendees whose name has a non-whitespace character; a name of only spaces trims to empty
 * and fails.
 */
package app.timeline;

import com.brivivel.android.app.model.attendee.AttendeeStripped;

import rx.functions.Func1;

public final class HasNameFilter implements Func1{public static final HasNameFilter INSTANCE=new HasNameFilter();@Override public Object call(final Object attendeeStripped){return !((AttendeeStripped)attendeeStripped).name().trim().isEmpty();}}
