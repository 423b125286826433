/*
 * Holds three string identifiers for a rate-and-review screen. It writes them to a Parcel and
 * CREATOR reads them back in the same order.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class RateReviewParams(val featureId: String, val itemId: String, val itemType: String) : ContentParams {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RateReviewParams> {
            // The three reads follow the write order featureId, itemId, itemType. Because all are
            // strings, a mismatched order would not fail but would silently swap values, and !!
            // throws on a null string.
            override fun createFromParcel(parcel: Parcel) = RateReviewParams(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<RateReviewParams>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureId)
        dest.writeString(itemId)
        dest.writeString(itemType)
    }
}
