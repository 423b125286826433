/*
 * Carries a schedule feature's ID and title as navigation content parameters, written into the
 * parcel as two strings.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.ui.navigation.ContentParams

data class ScheduleFeatureParams(@JvmField val featureID: String, @JvmField val title: String) : ContentParams {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureID)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ScheduleFeatureParams> {
        override fun createFromParcel(parcel: Parcel): ScheduleFeatureParams {
            // Reads must follow the write order, featureID then title. Both values are
            // force-unwrapped, so a parcel missing either string throws instead of yielding null.
            return ScheduleFeatureParams(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ScheduleFeatureParams?> {
            return arrayOfNulls(size)
        }
    }
}
