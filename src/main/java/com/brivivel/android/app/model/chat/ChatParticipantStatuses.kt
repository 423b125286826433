/*
 * Wraps a list of participant state strings as a Parcelable filter, written as one string list and
 * rebuilt with createStringArrayList; joined() and blocked() each give a one-entry list with the
 * same state strings ChatParticipant uses.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * Which participants of a conversation a list shows, by their state: joined or blocked.
 */
data class ChatParticipantStatuses(val statuses: List<String>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(statuses)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatParticipantStatuses> = object : Parcelable.Creator<ChatParticipantStatuses> {
            override fun createFromParcel(parcel: Parcel) = ChatParticipantStatuses(parcel.createStringArrayList()!!)

            override fun newArray(size: Int) = arrayOfNulls<ChatParticipantStatuses>(size)
        }

        @JvmStatic fun joined() = ChatParticipantStatuses(listOf("joined"))

        @JvmStatic fun blocked() = ChatParticipantStatuses(listOf("blocked"))
    }
}
