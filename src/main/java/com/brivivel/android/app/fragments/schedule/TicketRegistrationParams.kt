/*
 * Carries a registration ticket through navigation as parcelable content parameters, and stores
 * nothing besides that ticket.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.ui.navigation.ContentParams

data class TicketRegistrationParams(
        val ticket: RegistrationTicket
) : ContentParams {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds only the ticket's own fields, so createFromParcel must read them back
        // through the ticket's CREATOR in the same order.
        ticket.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TicketRegistrationParams> = object
            : Parcelable.Creator<TicketRegistrationParams> {
            override fun createFromParcel(source: Parcel) =
                    TicketRegistrationParams(RegistrationTicket.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<TicketRegistrationParams>(size)
        }
    }
}
