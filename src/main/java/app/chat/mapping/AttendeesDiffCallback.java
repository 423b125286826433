package app.chat.mapping;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Feeds DiffUtil with two attendee lists and reports each inserted, changed or removed attendee
 * one at a time through the three callbacks.
 */
public final class AttendeesDiffCallback extends DiffUtil.Callback implements ListUpdateCallback {
    public final List<Attendee> newAttendees;
    public final Function2<Integer, Attendee, Unit> onChanged;
    public final Function2<Integer, Attendee, Unit> onInserted;
    public final Function2<Integer, Attendee, Unit> onRemoved;
    public final List<Attendee> oldAttendees;
    // Size of the list as updated so far by the dispatched removals and insertions.
    private int currentSize;

    public AttendeesDiffCallback(List<? extends Attendee> oldAttendees, List<? extends Attendee> newAttendees, Function2<? super Integer, ? super Attendee, Unit> onInsert, Function2<? super Integer, ? super Attendee, Unit> onChange, Function2<? super Integer, ? super Attendee, Unit> onRemove) {
        Intrinsics.checkNotNullParameter(oldAttendees, "oldAttendees");
        Intrinsics.checkNotNullParameter(newAttendees, "newAttendees");
        Intrinsics.checkNotNullParameter(onInsert, "onInsert");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        Intrinsics.checkNotNullParameter(onRemove, "onRemove");
        this.oldAttendees = (List<Attendee>)oldAttendees;
        this.newAttendees = (List<Attendee>)newAttendees;
        this.currentSize = this.oldAttendees.size();
        this.onInserted = (Function2<Integer, Attendee, Unit>)onInsert;
        this.onChanged = (Function2<Integer, Attendee, Unit>)onChange;
        this.onRemoved = (Function2<Integer, Attendee, Unit>)onRemove;
    }

    @Override
    public boolean areContentsTheSame(int n, int n2) {
        // Contents match when neither attendee has a badge, or both have a badge with equal attrs
        // names. A badge missing on one side only counts as a change, and no other field is compared.
        final Badge badge = (Badge)((Attendee)this.oldAttendees.get(n)).badge();
        final Badge badge2 = (Badge)((Attendee)this.newAttendees.get(n2)).badge();
        return (badge == null && badge2 == null) || (badge != null && badge2 != null && Intrinsics.areEqual(badge.attrs().name(), badge2.attrs().name()));
    }

    @Override
    public boolean areItemsTheSame(final int n, final int n2) {
        // Identity is the attendee id alone.
        return Intrinsics.areEqual(((Attendee)this.oldAttendees.get(n)).id(), ((Attendee)this.newAttendees.get(n2)).id());
    }

    // Inserted range: reports each new attendee at its position.
    @Override
    public void onInserted(final int n, final int n2) {
        final List<Attendee> newAttendees = this.newAttendees;
        final Function2<Integer, Attendee, Unit> onInserted = this.onInserted;
        // Updates arrive from the end, so the list from n onward already matches the tail of
        // newAttendees; attendees are looked up there. A count of zero makes no calls.
        this.currentSize += n2;
        for (int i = 0; i < n2; ++i) {
            final int n3 = i + n;
            onInserted.invoke(n3, newAttendees.get(n3 + newAttendees.size() - this.currentSize));
        }
    }

    // Removed range: reports each old attendee at its position.
    @Override
    public void onRemoved(final int n, final int n2) {
        final List<Attendee> oldAttendees = this.oldAttendees;
        final Function2<Integer, Attendee, Unit> onRemoved = this.onRemoved;
        this.currentSize -= n2;
        // Positions index into oldAttendees, because removed attendees are absent from the new
        // list.
        for (int i = 0; i < n2; ++i) {
            final int n3 = i + n;
            onRemoved.invoke(n3, oldAttendees.get(n3));
        }
    }

    // Changed range: reports each new attendee at its position.
    @Override
    public void onChanged(int n, final int n2, final Object o) {
        final List<Attendee> newAttendees = this.newAttendees;
        final Function2<Integer, Attendee, Unit> onChanged = this.onChanged;
        // Reports the new attendee at each changed position. The payload o is ignored.
        for (int i = 0; i < n2; ++i) {
            onChanged.invoke(n + i, newAttendees.get(n + i + newAttendees.size() - this.currentSize));
        }
    }

    @Override
    public int getNewListSize() {
        return this.newAttendees.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldAttendees.size();
    }

    @Override
    public void onMoved(int n, int n2) {}
}
