/*
 * Holds a social network profile's user fields and moves them through a Parcel by hand.
 * writeToParcel writes the seven strings in declaration order, and the nested Creator, exposed
 * through CREATOR, reads them back in that same order.
 */
package com.brivivel.android.app.model.profile

import android.os.Parcel
import android.os.Parcelable

data class SocialNetworkInfo(val userId: String = "",
                             val imageUrl: String = "",
                             val firstName: String = "",
                             val lastName: String = "",
                             val profileUrl: String = "",
                             val position: String = "",
                             val company: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the wire format, so any reordering must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(imageUrl)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(profileUrl)
        parcel.writeString(position)
        parcel.writeString(company)
    }

    class Creator : Parcelable.Creator<SocialNetworkInfo> {
        override fun createFromParcel(source: Parcel): SocialNetworkInfo = SocialNetworkInfo(source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString())

        override fun newArray(size: Int): Array<SocialNetworkInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SocialNetworkInfo> = Creator()
    }
}
