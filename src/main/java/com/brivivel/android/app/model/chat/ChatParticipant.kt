/*
 * Describes a conversation participant that Jackson builds through its constructor; each field has
 * a default, so a missing key gives an empty or null value and state "joined". It is parcelled
 * field by field, and the companion builds participants from attendees and profiles or hands out a
 * shared stub.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.profile.Profile
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Someone in a conversation, as the conversation shows them.
 */
data class ChatParticipant(
        val id: String = "",
        val name: String = "",
        val icon: String? = null,
        val company: String? = null,
        val position: String? = null,
        @get:JsonProperty("isAdmin") @param:JsonProperty("isAdmin") val isAdmin: Boolean = false,
        /**
         * Where the participant stands in the conversation: "joined", "left" or "blocked".
         */
        val state: String = "joined"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(icon)
            writeString(company)
            writeString(position)
            // isAdmin is written as the int 1 or 0, and createFromParcel reads any nonzero int
            // back as true.
            writeInt(if (isAdmin) 1 else 0)
            writeString(state)
        }
    }

    /**
     * Makes participants out of the app's people.
     */
    companion object Producer {
        @JvmField val CREATOR: Parcelable.Creator<ChatParticipant> = object : Parcelable.Creator<ChatParticipant> {
            // Reads in the write order; id, name and state use !! since their types are non-null,
            // while icon, company and position may come back null.
            override fun createFromParcel(parcel: Parcel) = ChatParticipant(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ChatParticipant>(size)
        }

        /**
         * A single instance, so every stub() call returns the same object.
         */
        private val STUB = ChatParticipant()

        /**
         * Stands for an unknown participant, e.g. the author of a message not yet delivered.
         */
        @JvmStatic fun stub() = STUB

        /**
         * A null attendee id becomes the empty string, and a missing badge or attrs leaves company
         * and position null; isAdmin and state keep their defaults.
         */
        @JvmStatic fun from(attendee: Attendee) = ChatParticipant(
                attendee.id() ?: "",
                attendee.safeName,
                attendee.icon(),
                attendee.badge()?.attrs()?.company(),
                attendee.badge()?.attrs()?.position())

        /**
         * The name comes from the profile badge and falls back to the empty string when badge,
         * attrs or name is missing.
         */
        @JvmStatic fun from(profile: Profile) = ChatParticipant(
                profile.id(),
                profile.badge()?.attrs()?.name() ?: "",
                profile.badge()?.attrs()?.icon(),
                profile.badge()?.attrs()?.company(),
                profile.badge()?.attrs()?.position())
    }
}

fun isAdmin(participant: ChatParticipant) = participant.isAdmin

fun isBlocked(participant: ChatParticipant) = participant.state == "blocked"
