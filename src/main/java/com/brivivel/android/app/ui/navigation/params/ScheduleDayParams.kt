/*
 * Carries a feature id and a day id across a Parcel. writeToParcel writes them in order and
 * CREATOR reads them back in that same order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class ScheduleDayParams(@JvmField val featureId: String, @JvmField val dayId: String) : ContentParams, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleDayParams> {
            override fun createFromParcel(parcel: Parcel) = ScheduleDayParams(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ScheduleDayParams>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureId)
        dest.writeString(dayId)
    }
}
