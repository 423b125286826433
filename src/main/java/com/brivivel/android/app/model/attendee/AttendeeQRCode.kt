/*
 * Parcelable QR code value with a payload, a url and optional registration ticket info.
 */
package com.brivivel.android.app.model.attendee

import android.os.Parcel
import android.os.Parcelable

data class AttendeeQRCode(val payload: String, val url: String, val registration: QRCodeTicketInfo? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payload)
        parcel.writeString(url)
        // An int presence flag comes before the nested ticket info, so the reader knows whether to
        // decode it or use null.
        if (registration != null) {
            parcel.writeInt(1)
            registration.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AttendeeQRCode> {
        override fun createFromParcel(parcel: Parcel): AttendeeQRCode {
            // Mirrors writeToParcel: it reads both strings, then the flag, and only when the flag
            // is non-zero does it decode QRCodeTicketInfo through its parcelize creator.
            return AttendeeQRCode(parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<QRCodeTicketInfo>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AttendeeQRCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AttendeeQRCode> = AttendeeQRCode.Creator()
    }
}
