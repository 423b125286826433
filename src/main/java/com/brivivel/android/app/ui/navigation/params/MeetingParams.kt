/*
 * Carries the callee's organization id and the callee attendee as navigation content params
 * through a Parcel. The id is written as a plain string ahead of the attendee parcelable.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.ui.navigation.ContentParams

data class MeetingParams(
        val calleeOrganizationId: String,
        val callee: Attendee
) : ContentParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(calleeOrganizationId)
        parcel.writeParcelable(callee, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingParams> {
        override fun createFromParcel(parcel: Parcel): MeetingParams {
            // Reads in the same order the values were written, string first and then attendee; a
            // null from either read makes !! throw a NullPointerException.
            return MeetingParams(
                    parcel.readString()!!,
                    parcel.readParcelable<Attendee>(MeetingParams::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<MeetingParams?> {
            return arrayOfNulls(size)
        }
    }
}
