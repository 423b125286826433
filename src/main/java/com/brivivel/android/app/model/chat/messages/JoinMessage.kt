/*
 * Models a conversation-join chat message with no payload beyond the shared message fields,
 * parcelled as a flat sequence of values. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order, because Parcel values carry no names and a mismatch shifts every later read.
 * The defaults mark a new instance as seen, sent and owned by a stub producer participant.
 */
package com.brivivel.android.app.model.chat.messages

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.ChatParticipant
import java.util.Date

data class JoinMessage(override val id: String,
                       override val rev: String,
                       override val type: String = "conversation-join",
                       override val ownerId: String,
                       override val participant: ChatParticipant = ChatParticipant.Producer.stub(),
                       override val conversationId: String,
                       override val createdAt: Date,
                       override val seen: Boolean = true,
                       override val state: String = "sent") : Message() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JoinMessage> = object : Parcelable.Creator<JoinMessage> {
            // Each readString() is asserted with !!, so a null string in any of these slots throws
            // instead of producing a message.
            override fun createFromParcel(parcel: Parcel) = JoinMessage(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ChatParticipant.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt() != 0,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<JoinMessage>(size)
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
            // seen is stored as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (seen) 1 else 0)
            writeString(state)
        }
    }
}
