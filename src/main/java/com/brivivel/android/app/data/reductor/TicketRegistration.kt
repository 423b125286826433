/*
 * Holds the tickets whose registration is under way, keyed by ticket id, and a status that is
 * either Idle or an Error naming the failed action, and lets the whole value pass through a
 * Parcel. writeToParcel and createFromParcel must keep the same order: the entry count, then each
 * key followed by that ticket's own parcel data, then the status. The status is written together
 * with its class, so readParcelable can find the matching CREATOR.
 */
package com.brivivel.android.app.data.reductor

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.registration.RegistrationTicket

data class TicketRegistration(
    val registeringTickets: Map<String, RegistrationTicket> = mutableMapOf(),
    val status: Status = Status.Idle
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so that reading knows how many key-ticket pairs follow. For
        // example, two tickets write 2, key, ticket, key, ticket.
        dest.writeInt(registeringTickets.count())
        registeringTickets.forEach { entry ->
            dest.writeString(entry.key)
            entry.value.writeToParcel(dest, 0)
        }
        dest.writeParcelable(status, flags)
    }

    companion object CREATOR : Parcelable.Creator<TicketRegistration> {
        override fun createFromParcel(source: Parcel): TicketRegistration {
            val ticketsSize = source.readInt()
            val tickets = mutableMapOf<String, RegistrationTicket>()
            repeat(ticketsSize) {
                tickets[source.readString()] =
                    RegistrationTicket.CREATOR.createFromParcel(source)
            }
            // The !! throws when the status reads back as null, which Idle's creator returns when
            // its marker int is 0.
            val status = source.readParcelable<Status>(
                TicketRegistration::class.java.classLoader
            )!!
            return TicketRegistration(tickets, status)
        }

        override fun newArray(size: Int): Array<TicketRegistration?> {
            return arrayOfNulls(size)
        }
    }

    sealed class Status : Parcelable {

        object Idle : Status() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Idle has no fields, so it writes only this non-zero marker. Its creator yields
                // Idle only when it reads a non-zero value.
                dest.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
                override fun createFromParcel(source: Parcel): Idle? {
                    return if (source.readInt() != 0) Idle else null
                }

                override fun newArray(size: Int): Array<Idle?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Error(
            val failedActionId: String
        ) : Status() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // An Error is written as just its action id, which its creator reads back in the
                // same position.
                dest.writeString(failedActionId)
            }

            companion object CREATOR : Parcelable.Creator<Error> {
                override fun createFromParcel(source: Parcel): Error {
                    return Error(source.readString())
                }

                override fun newArray(size: Int): Array<Error?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
