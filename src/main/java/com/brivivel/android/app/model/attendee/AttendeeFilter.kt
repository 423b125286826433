/*
 * Immutable set of attendee filter criteria: tags, three social-network flags, and optional
 * session, sponsor and exhibitor ids. It implements Parcelable by hand, so it can be passed
 * between Android components. writeToParcel and Creator.createFromParcel must handle the nine
 * fields in the same order and with the same encoding. An empty filter is the all-defaults
 * instance.
 */
package com.brivivel.android.app.model.attendee

import android.os.Parcel
import android.os.Parcelable

data class AttendeeFilter(
        val tags: List<String> = emptyList(),
        val twitter: Boolean = false,
        val facebook: Boolean = false,
        val linkedin: Boolean = false,
        val visitedScheduleSessionId: String? = null,
        val sponsorFeatureId: String? = null,
        val sponsorId: String? = null,
        val exhibitorFeatureId: String? = null,
        val exhibitorId: String? = null) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AttendeeFilter> = AttendeeFilter.Creator()

        @JvmStatic
        fun empty(): AttendeeFilter {
            return AttendeeFilter()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that Creator reads back. Adding, removing or reordering
     * a field means changing both sides, or later fields are read into the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tags)
        // Booleans are written as ints, 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (twitter) 1 else 0)
        parcel.writeInt(if (facebook) 1 else 0)
        parcel.writeInt(if (linkedin) 1 else 0)
        parcel.writeString(visitedScheduleSessionId)
        parcel.writeString(sponsorFeatureId)
        parcel.writeString(sponsorId)
        parcel.writeString(exhibitorFeatureId)
        parcel.writeString(exhibitorId)
    }

    class Creator : Parcelable.Creator<AttendeeFilter> {
        /**
         * Reads in exactly the order writeToParcel wrote: string list, three int flags, then five
         * nullable strings.
         */
        override fun createFromParcel(parcel: Parcel): AttendeeFilter {
            return AttendeeFilter(
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AttendeeFilter?> {
            return arrayOfNulls(size)
        }
    }
}
