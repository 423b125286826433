/*
 * Shared comparator for replies based on their createdAt values; swapping the arguments to
 * compareTo reverses the natural date order.
 */
package app.listeners;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import java.util.Comparator;

public final class ReplyDateComparator implements Comparator {
    public static final ReplyDateComparator INSTANCE = new ReplyDateComparator();

    // newest first
    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((TimelineDetails.Reply) rhs).createdAt.compareTo(((TimelineDetails.Reply) lhs).createdAt);
    }
}
