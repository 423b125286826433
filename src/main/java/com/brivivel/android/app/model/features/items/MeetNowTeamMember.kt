/*
 * A Parcelable team member record that is written to and read from a Parcel as three strings in a
 * fixed order.
 */
package com.brivivel.android.app.model.features.items

import android.os.Parcel
import android.os.Parcelable

data class MeetNowTeamMember(
        val id: String,
        val attendeeId: String,
        val email: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(attendeeId)
        parcel.writeString(email)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MeetNowTeamMember> {
            // Reads must follow the writeToParcel order id, attendeeId, email, because Parcel
            // fields are positional and carry no labels.
            override fun createFromParcel(source: Parcel) = MeetNowTeamMember(
                    source.readString(), // id
                    source.readString(), // attendeeId
                    source.readString()) // email

            override fun newArray(size: Int) = arrayOfNulls<MeetNowTeamMember?>(size)
        }
    }
}
