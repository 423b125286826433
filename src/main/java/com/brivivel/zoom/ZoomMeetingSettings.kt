/*
 * Parcelable settings holding one flag, which is written to the Parcel as a single int.
 */
package com.brivivel.zoom

import android.os.Parcel
import android.os.Parcelable

data class ZoomMeetingSettings(
    val allowLeaveBreakout: Boolean
) : Parcelable {

    /**
     * Must read values in the same order writeToParcel writes them; any nonzero int decodes as
     * true.
     */
    constructor(parcel: Parcel) : this(
        allowLeaveBreakout = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (allowLeaveBreakout) 1 else 0)
    }
    override fun describeContents() = 0

    /**
     * The companion object is named CREATOR because Android finds a Parcelable's creator through a
     * static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<ZoomMeetingSettings> {
        override fun createFromParcel(parcel: Parcel) = ZoomMeetingSettings(parcel)
        override fun newArray(size: Int): Array<ZoomMeetingSettings?> = arrayOfNulls(size)
    }
}
