/*
 * Carries a conversation and its participant statuses as navigation content params. Both objects
 * write their fields inline into one parcel, with no class names to mark where one ends, so they
 * must be rebuilt in the same order they were written: conversation first.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams

data class ParticipantsManagementParams(
        val conversation: Conversation,
        val statuses: ChatParticipantStatuses
) : ContentParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        conversation.writeToParcel(parcel, 0)
        statuses.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParticipantsManagementParams> {
        override fun createFromParcel(parcel: Parcel): ParticipantsManagementParams {
            // Each CREATOR advances the shared parcel position. Swapping these two calls would
            // decode the conversation's data as statuses.
            return ParticipantsManagementParams(
                    Conversation.CREATOR.createFromParcel(parcel),
                    ChatParticipantStatuses.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ParticipantsManagementParams?> {
            return arrayOfNulls(size)
        }
    }
}
