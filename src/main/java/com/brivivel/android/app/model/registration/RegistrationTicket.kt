/*
 * Holds one registration ticket and carries it between Android components through a Parcel. The
 * secondary constructor reads the fields in the exact order that writeToParcel writes them.
 * CREATOR hands each incoming parcel to that constructor.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable

data class RegistrationTicket(val id: String, val ticketName: String, val attendeeName: String, val accessToken: String?,
                              val isRegisteredForSessions: Boolean?, val sessionRegistrationLaunched: Boolean?,
                              val optionalSessions: List<String> = emptyList(),
                              val includedSessions: List<String> = emptyList(),
                              val allowedSessions: List<String> = emptyList()) : Parcelable {
    /**
     * Each nullable Boolean arrives as a presence flag, followed by a 0/1 value only when the flag
     * is nonzero. For example, flag 1 then 0 gives false, while flag 0 gives null and no second
     * int is read.
     */
    constructor(parcel: Parcel) : this(parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(ticketName)
            writeString(attendeeName)
            writeString(accessToken)
            // Writes 1 and then the value when it is set, or a single 0 when it is null, to match
            // the reads in the constructor. Changing only one side shifts every later field.
            if (isRegisteredForSessions != null) {
                writeInt(1)
                writeInt(if (isRegisteredForSessions) 1 else 0)
            } else {
                writeInt(0)
            }
            if (sessionRegistrationLaunched != null) {
                writeInt(1)
                writeInt(if (sessionRegistrationLaunched) 1 else 0)
            } else {
                writeInt(0)
            }
            // The lists go last, in declaration order, and the constructor reads them back with
            // createStringArrayList in that same order.
            writeStringList(optionalSessions)
            writeStringList(includedSessions)
            writeStringList(allowedSessions)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationTicket> {
        override fun createFromParcel(parcel: Parcel): RegistrationTicket {
            return RegistrationTicket(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationTicket?> {
            return arrayOfNulls(size)
        }
    }
}
