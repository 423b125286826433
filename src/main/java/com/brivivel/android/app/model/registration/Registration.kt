/*
 * Describes a registration's schedule type, overlap and modification rules, tickets and registered
 * sessions, and carries them through a Parcel. writeToParcel and the nested Creator must stay in
 * lockstep: the scalar fields go first, then each list as a count followed by its elements.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.LocalDateTime

data class Registration(val registrationEventId: String? = null,

                        val scheduleType: String = "personalized",

                        val overlapEnabled: Boolean = false,

                        val modificationEnabled: Boolean = false,

                        val modificationEndDatetime: LocalDateTime? = null,

                        val showRemainingSessions: Boolean = true,

                        val tickets: List<RegistrationTicket> = emptyList(),

                        val sessions: List<SessionRegistrationInfo> = emptyList()) : Parcelable {
    /**
     * True for any scheduleType other than the exact default string, including one that differs
     * only in case.
     */
    val isNotPersonalized: Boolean
        get() = scheduleType != "personalized"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(registrationEventId)
        parcel.writeString(scheduleType)
        // Booleans are written as ints, 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (overlapEnabled) 1 else 0)
        parcel.writeInt(if (modificationEnabled) 1 else 0)
        // Written as a Serializable so that a null end time survives the round trip; it is read
        // back with a nullable cast.
        parcel.writeSerializable(modificationEndDatetime)
        parcel.writeInt(if (showRemainingSessions) 1 else 0)
        parcel.writeInt(tickets.size)
        // Tickets are written without a class marker, so the reader must call
        // RegistrationTicket.CREATOR directly rather than readParcelable.
        tickets.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(sessions.size)
        // Sessions go through writeParcelable, which records the class name, and are matched on
        // the read side by readParcelable with a class loader.
        sessions.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Registration> {
        override fun createFromParcel(source: Parcel): Registration {
            val registrationEventId = source.readString()
            val scheduleType = source.readString()
            val allowOverlap = source.readInt() != 0
            val modificationEnabled = source.readInt() != 0
            val modificationEndDatetime = source.readSerializable() as LocalDateTime?
            val showRemainingSessions = source.readInt() != 0
            // For example, a count of 2 makes this loop read exactly two tickets before the
            // session count is read.
            var ticketCount = source.readInt()
            val tickets = ArrayList<RegistrationTicket>(ticketCount)
            while (ticketCount != 0) {
                tickets.add(RegistrationTicket.CREATOR.createFromParcel(source))
                ticketCount--
            }
            var sessionsCount = source.readInt()
            val sessions = ArrayList<SessionRegistrationInfo>(sessionsCount)
            while (sessionsCount != 0) {
                sessions.add(source.readParcelable(Registration::class.java.classLoader))
                sessionsCount--
            }
            return Registration(registrationEventId, scheduleType, allowOverlap,
                    modificationEnabled, modificationEndDatetime, showRemainingSessions,
                    tickets, sessions)
        }

        override fun newArray(size: Int): Array<Registration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Registration> = Creator()
    }
}
