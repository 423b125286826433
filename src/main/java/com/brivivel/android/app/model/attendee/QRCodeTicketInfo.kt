package com.brivivel.android.app.model.attendee

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so it can travel in an Intent or Bundle.
 */
data class QRCodeTicketInfo(val attendeeName: String, val ticketId: String, val ticketName: String): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attendeeName)
        parcel.writeString(ticketId)
        parcel.writeString(ticketName)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QRCodeTicketInfo> = object : Parcelable.Creator<QRCodeTicketInfo> {
            override fun createFromParcel(parcel: Parcel) =
                    QRCodeTicketInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<QRCodeTicketInfo>(size)
        }
    }
}
