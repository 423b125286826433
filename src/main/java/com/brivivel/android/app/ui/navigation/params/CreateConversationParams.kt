/*
 * Carries the participants, plus an optional source conversation, used to start a conversation.
 * writeToParcel writes a participant count, then each participant, then a 1 or 0 flag, then the
 * conversation only when the flag is 1. CREATOR reads these fields back in exactly that order, so
 * any change to one side must be mirrored in the other. forDirect counts the params as a direct
 * chat only when no source conversation is given and exactly one participant is listed.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams

data class CreateConversationParams @JvmOverloads constructor(
    val participants: List<ChatParticipant>,
    val fromConversation: Conversation? = null,
) : ContentParams {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateConversationParams> =
            object : Parcelable.Creator<CreateConversationParams> {
                override fun createFromParcel(
                    source: Parcel
                ): CreateConversationParams {
                    // The leading count sets the list size, and each participant is then read by
                    // ChatParticipant's own CREATOR from the same parcel.
                    val participants = MutableList(source.readInt()) {
                        ChatParticipant.CREATOR.createFromParcel(source)
                    }
                    // A nonzero flag means a conversation was written next; zero means nothing
                    // follows.
                    val conversation = if (source.readInt() != 0) {
                        Conversation.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }

                    return CreateConversationParams(
                        participants = participants,
                        fromConversation = conversation,
                    )
                }

                override fun newArray(size: Int): Array<CreateConversationParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(participants.size)
        participants.forEach {
            it.writeToParcel(dest, 0)
        }
        if (fromConversation != null) {
            dest.writeInt(1)
            fromConversation.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}

/**
 * Is it create direct conversation (not group) or not.
 */
fun CreateConversationParams.forDirect(): Boolean {
    // Example: one participant with no source conversation gives true, while two participants or
    // any fromConversation gives false.
    return fromConversation == null
        && participants.size == 1
}
