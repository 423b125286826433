/*
 * Carries a single sponsor id as navigation content, writes it to a Parcel as one string, and
 * reads it back through CREATOR.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class SponsoredPostsParams(val sponsorId: String) : ContentParams, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sponsorId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SponsoredPostsParams> = object : Parcelable.Creator<SponsoredPostsParams> {
            override fun createFromParcel(parcel: Parcel): SponsoredPostsParams {
                // This is the only field, so the parcel holds just this one string and the read
                // order cannot drift.
                return SponsoredPostsParams(parcel.readString())
            }

            override fun newArray(size: Int): Array<SponsoredPostsParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
