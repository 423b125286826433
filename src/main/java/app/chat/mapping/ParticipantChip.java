/*
 * Pairs a chip id with the attendee it shows, as a value type. Two chips are equal only when both
 * the id and the attendee are equal.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.attendee.Attendee;
import kotlin.jvm.internal.Intrinsics;

public final class ParticipantChip {
    public final int chipId;

    public final Attendee attendee;

    public ParticipantChip(int chipId, Attendee attendee) {
        // A null attendee throws here, at construction.
        Intrinsics.checkNotNullParameter(attendee, "attendee");
        this.chipId = chipId;
        this.attendee = attendee;
    }

    @Override
    public int hashCode() {
        // Integer's hash of the id is the id itself. For example, chipId 2 gives 2 * 31 = 62, plus
        // the attendee's hash.
        return (Integer.valueOf(this.chipId).hashCode() * 31) + (this.attendee != null ? this.attendee.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ParticipantChip) {
                final ParticipantChip chip = (ParticipantChip) o;
                if (this.chipId == chip.chipId && Intrinsics.areEqual(this.attendee, chip.attendee)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "ParticipantChip(chipId=" + this.chipId + ", attendee=" + this.attendee + ")";
    }
}
