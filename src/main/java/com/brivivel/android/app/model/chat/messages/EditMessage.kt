/*
 * Models a conversation-edit chat message that carries an optional ConversationDescription and can
 * be passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must always
 * change together. withSeen returns a copy with only the seen flag changed.
 */
package com.brivivel.android.app.model.chat.messages

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ConversationDescription
import java.util.Date

data class EditMessage(override val id: String,
                       override val rev: String,
                       override val type: String = "conversation-edit",
                       override val ownerId: String,
                       override val participant: ChatParticipant = ChatParticipant.Producer.stub(),
                       override val conversationId: String,
                       override val createdAt: Date,
                       override val seen: Boolean = true,
                       override val state: String = "sent",
                       val content: ConversationDescription?) : Message() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EditMessage> = object : Parcelable.Creator<EditMessage> {
            // Arguments follow the write order exactly: id, rev, type, ownerId, participant,
            // conversationId, createdAt, seen, state, then the content flag. Every string is
            // asserted non-null with !!.
            override fun createFromParcel(parcel: Parcel) = EditMessage(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ChatParticipant.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) ConversationDescription.CREATOR.createFromParcel(parcel) else null)

            override fun newArray(size: Int) = arrayOfNulls<EditMessage>(size)
        }
    }

    override fun withSeen(seen: Boolean) = copy(seen = seen)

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
            // A leading flag tells the reader whether content follows
            content?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }
}
