/*
 * Splits attendees into the five newest, or fewer, as top recents and the rest as other recents,
 * each part sorted.
 */
package app.timeline;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class RecentAttendeesBuilder implements Func1<List<AttendeeStripped>, RecentAttendeeItem> {

    public static final RecentAttendeesBuilder INSTANCE = new RecentAttendeesBuilder();

    @Override
    public RecentAttendeeItem call(List<AttendeeStripped> attendees) {
        // Sorts the given list in place, newest createdAt first, so the list must be modifiable.
        Collections.sort(attendees, Collections.reverseOrder(Utils.compareBy(AttendeeStripped::createdAt)));
        List<AttendeeStripped> sortedRecents = attendees.subList(0, Math.min(5, attendees.size()));
        // Starts as an empty view; with 8 attendees, top holds indexes 0 to 4 and other becomes 5
        // to 7, while with 3 attendees other stays empty.
        List<AttendeeStripped> other = attendees.subList(sortedRecents.size(), sortedRecents.size());

        if (attendees.size() > sortedRecents.size()) {
            other = attendees.subList(sortedRecents.size(), attendees.size());
        }

        // Both parts are views of the same list, so this reorders only its tail: by
        // MissingIconFlag first, then newest first.
        Collections.sort(other, new CompositeAttendeeComparator(
                Utils.compareBy(MissingIconFlag.INSTANCE),
                Collections.reverseOrder(Utils.compareBy(AttendeeStripped::createdAt))));

        return RecentAttendeeItem.builder().topRecents(sortedRecents).otherRecents(other).build();
    }
}
