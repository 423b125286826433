/*
 * Represents a chat message saying a participant was blocked, with content naming the blocker.
 * @Parcelize generates the Parcelable code, so the nested Content must be Parcelable too; the type
 * defaults to the block constant, the message starts seen and sent, and a missing participant
 * falls back to the shared stub.
 */
package com.brivivel.android.app.model.chat.messages

import android.os.Parcelable
import com.brivivel.android.app.model.chat.ChatParticipant
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * An admin (content.blocker) blocked a participant (participant) of the conversation; only admins
 * see these.
 */
@Parcelize
data class BlockMessage(
        override val id: String,
        override val rev: String,
        override val type: String = MessageConstants.BLOCK,
        override val ownerId: String,
        override val participant: ChatParticipant = ChatParticipant.Producer.stub(),
        override val conversationId: String = "",
        override val createdAt: Date,
        override val seen: Boolean = true,
        override val state: String = "sent",
        val content: Content
) : Message() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)

    @Parcelize
    data class Content(val blocker: ChatParticipant) : Parcelable
}
