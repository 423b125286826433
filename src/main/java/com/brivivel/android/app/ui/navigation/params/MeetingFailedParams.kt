/*
 * Carries the callee of a failed meeting and the reason it failed as navigation content params,
 * packed into a Parcel. createFromParcel must read the fields in the order writeToParcel writes
 * them: callee first, then reason.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.ui.navigation.ContentParams

data class MeetingFailedParams(
        val callee: Attendee,
        val reason: MeetingFailReason
) : ContentParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(callee, flags)
        parcel.writeParcelable(reason, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingFailedParams> {
        override fun createFromParcel(parcel: Parcel): MeetingFailedParams {
            // Reads both values in write order, using this class's loader to resolve each stored
            // parcelable class; if either read returns null, !! throws.
            return MeetingFailedParams(
                    parcel.readParcelable<Attendee>(MeetingFailedParams::class.java.classLoader)!!,
                    parcel.readParcelable<MeetingFailReason>(MeetingFailedParams::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<MeetingFailedParams?> {
            return arrayOfNulls(size)
        }
    }
}
