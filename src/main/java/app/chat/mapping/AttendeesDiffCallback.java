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
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents match when neither attendee has a badge, or both have a badge with equal attrs
        // names. A badge missing on one side only counts as a change, and no other field is compared.
        final Badge badge = this.oldAttendees.get(oldItemPosition).badge();
        final Badge badge2 = this.newAttendees.get(newItemPosition).badge();
        return (badge == null && badge2 == null) || (badge != null && badge2 != null && Intrinsics.areEqual(badge.attrs().name(), badge2.attrs().name()));
    }

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        // Identity is the attendee id alone.
        return Intrinsics.areEqual(this.oldAttendees.get(oldItemPosition).id(), this.newAttendees.get(newItemPosition).id());
    }

    // Inserted range: reports each new attendee at its position.
    @Override
    public void onInserted(final int position, final int count) {
        // Updates arrive from the end, so the list from position onward already matches the tail
        // of newAttendees; attendees are looked up there. A count of zero makes no calls.
        this.currentSize += count;
        for (int i = 0; i < count; ++i) {
            final int itemPosition = i + position;
            onInserted.invoke(itemPosition, newAttendees.get(itemPosition + newAttendees.size() - this.currentSize));
        }
    }

    // Removed range: reports each old attendee at its position.
    @Override
    public void onRemoved(final int position, final int count) {
        this.currentSize -= count;
        // Positions index into oldAttendees, because removed attendees are absent from the new
        // list.
        for (int i = 0; i < count; ++i) {
            final int itemPosition = i + position;
            onRemoved.invoke(itemPosition, oldAttendees.get(itemPosition));
        }
    }

    // Changed range: reports each new attendee at its position.
    @Override
    public void onChanged(int position, final int count, final Object payload) {
        // Reports the new attendee at each changed position. The payload is ignored.
        for (int i = 0; i < count; ++i) {
            onChanged.invoke(position + i, newAttendees.get(position + i + newAttendees.size() - this.currentSize));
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
    public void onMoved(int fromPosition, int toPosition) {}
}
