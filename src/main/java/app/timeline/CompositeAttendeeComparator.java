/*
 * Orders attendees by the primary comparator and uses the secondary one only to break ties.
 */
package app.timeline;

import com.brivivel.android.app.model.attendee.AttendeeStripped;

import java.util.Comparator;

public final class CompositeAttendeeComparator implements Comparator<AttendeeStripped> {

    public final Comparator<AttendeeStripped> primary;
    public final Comparator<AttendeeStripped> secondary;

    public CompositeAttendeeComparator(Comparator<AttendeeStripped> primary, Comparator<AttendeeStripped> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public int compare(AttendeeStripped l, AttendeeStripped r) {
        int primaryResult = primary.compare(l, r);
        // For example, if primary returns 0 and secondary returns -1, the result is -1; if primary
        // returns 2, secondary is never called.
        return primaryResult == 0 ? secondary.compare(l, r) : primaryResult;
    }
}
