/*
 * Navigation params wrapping one AttendeeFilter. Its parcel form is exactly the filter's own data,
 * written by writeToParcel and read back by CREATOR.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.model.attendee.withTag
import com.brivivel.android.app.ui.navigation.ContentParams

data class AttendeeFilteredListParams(val attendeeFilter: AttendeeFilter) : ContentParams, Parcelable {

    companion object {

        @JvmStatic
        fun simple() = AttendeeFilteredListParams(AttendeeFilter())

        /**
         * Starts from a default AttendeeFilter and applies the withTag extension for tagId.
         */
        @JvmStatic
        fun forTag(tagId: String) = AttendeeFilteredListParams(attendeeFilter = AttendeeFilter().withTag(tagId))

        /**
         * createFromParcel must mirror writeToParcel, so any field added to this class has to be
         * written and read in the same order, or later reads get the wrong data.
         */
        @JvmField val CREATOR: Parcelable.Creator<AttendeeFilteredListParams> = object : Parcelable.Creator<AttendeeFilteredListParams> {

            override fun createFromParcel(source: Parcel): AttendeeFilteredListParams =
                    AttendeeFilteredListParams(AttendeeFilter.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<AttendeeFilteredListParams?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        attendeeFilter.writeToParcel(dest, 0)
    }

}
