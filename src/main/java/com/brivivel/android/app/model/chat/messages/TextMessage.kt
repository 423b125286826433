/*
 * Parcelable text message that is also an Attachment, so it can be embedded in another message. By
 * default it is sent and seen, with a stub participant and an empty conversationId.
 */
package com.brivivel.android.app.model.chat.messages

import com.brivivel.android.app.model.chat.ChatParticipant

import kotlinx.android.parcel.Parcelize

import java.util.Date

@Parcelize
data class TextMessage(
        override val id: String,
        override val rev: String,
        override val type: String = "text-message",
        override val ownerId: String,
        override val participant: ChatParticipant = ChatParticipant.Producer.stub(),
        override val conversationId: String = "",
        override val createdAt: Date,
        override val seen: Boolean = true,
        override val state: String = "sent",
        val content: MessageContent,
        val updatedAt: Date? = null,
        val tag: String? = null
) : Message(), Attachment {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
    /**
     * Matches only another TextMessage with the same non-null tag, so two untagged messages never
     * match.
     */
    fun equalsByTag(message: Message) = message is TextMessage && tag != null && tag == message.tag
}
