package com.brivivel.android.app.model.chat.messages

import com.brivivel.android.app.model.chat.ChatParticipant

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

/**
 * The defaults describe an already delivered message: sent state, seen, and a stub producer
 * participant.
 */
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

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(rev)
            writeString(type)
            writeString(ownerId)
            participant.writeToParcel(parcel, 0)
            writeString(conversationId)
            writeSerializable(createdAt)
            writeInt(if (seen) 1 else 0)
            writeString(state)
            content.writeToParcel(parcel, 0)
            writeSerializable(updatedAt)
            writeString(tag)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TextMessage> = object : Parcelable.Creator<TextMessage> {
            override fun createFromParcel(parcel: Parcel) = TextMessage(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ChatParticipant.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    MessageContent.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Date?,
                    parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<TextMessage>(size)
        }
    }
}
