/*
 * Models a chat conversation that Jackson builds from JSON and that Android passes between
 * components as a Parcelable. Jackson reads the "content" key into description and
 * "lastSeenMessageID" into lastSeenMessageId, and parses both dates with
 * JsonUtils.FullDateDeserializer. Constructor defaults fill in any field the JSON leaves out.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order and format.
 * Nested description, event, options and participants are read back through their own CREATOR
 * objects, while messages go through writeParcelable and readParcelable.
 */
package com.brivivel.android.app.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.utils.JsonUtils
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

/**
 * When a field is missing, the defaults give an epoch Date(0L) for both timestamps, "unknown" for
 * state, and empty lists with zero counts.
 */
data class Conversation(
    val id: String,
    val rev: String,
    val type: String,
    @JsonProperty("content") val description: ConversationDescription = ConversationDescription(),
    val event: ConversationEvent = ConversationEvent(),
    val options: ConversationOptions = ConversationOptions(),

    val category: String? = null,
    val messages: List<Message> = emptyList(),
    val participants: List<ChatParticipant> = emptyList(),
    val participantsCount: Int = 0,
    val permissions: List<String> = emptyList(),
    val unread: Int = 0,
    val muted: Boolean = false,
    @JsonProperty("lastSeenMessageID")
    val lastSeenMessageId: String? = null,
    val state: String = "unknown",
    @JsonDeserialize(`as` = Date::class, using = JsonUtils.FullDateDeserializer::class)
    val createdAt: Date = Date(0L),
    @JsonDeserialize(`as` = Date::class, using = JsonUtils.FullDateDeserializer::class)
    val updatedAt: Date = Date(0L)
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This order has to match createFromParcel exactly. Adding or reordering a field on only one
     * side shifts every read that follows it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(rev)
        writeString(type)
        // Nested objects are written inline with no type marker, so the reader has to call the
        // matching CREATOR at this exact position.
        description.writeToParcel(this, 0)
        event.writeToParcel(this, 0)
        options.writeToParcel(this, 0)
        writeString(category)

        // The count comes first so the reader knows how many items follow. For example, two
        // messages are written as 2 followed by two parcelables.
        writeInt(messages.size)
        for (message in messages) writeParcelable(message, flags)

        writeInt(participants.size)
        for (participant in participants) participant.writeToParcel(this, 0)

        writeInt(participantsCount)

        writeStringList(permissions)
        writeInt(unread)
        // The Boolean is stored as the Int 1 or 0, and the reader treats any non-zero value as
        // true.
        writeInt(if (muted) 1 else 0)
        writeString(lastSeenMessageId)
        writeString(state)
        // Both Dates are written with writeSerializable, and the reader casts each one back to
        // Date in the same order.
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
    }

    class Creator : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation = parcel.run {
            Conversation(
                id = readString(),
                rev = readString(),
                type = readString(),
                description = ConversationDescription.CREATOR.createFromParcel(this),
                event = ConversationEvent.CREATOR.createFromParcel(this),
                options = ConversationOptions.CREATOR.createFromParcel(this),
                category = readString(),

                // each list is written as its size followed by its items
                messages = readInt().let { size ->
                    ArrayList<Message>(size).also { mutableList ->
                        repeat(size) {
                            // readParcelable uses this class's loader to resolve the concrete
                            // Message class that writeParcelable recorded.
                            mutableList.add(readParcelable(Conversation::class.java.classLoader))
                        }
                    }
                },

                participants = readInt().let { size ->
                    ArrayList<ChatParticipant>(size).also { mutableList ->
                        repeat(size) {
                            mutableList.add(ChatParticipant.CREATOR.createFromParcel(this))
                        }
                    }
                },

                participantsCount = readInt(),
                permissions = createStringArrayList(),
                unread = readInt(),
                muted = readInt() != 0,
                lastSeenMessageId = readString(),
                state = readString(),
                createdAt = readSerializable() as Date,
                updatedAt = readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<Conversation?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds this static CREATOR field by reflection when it unparcels a Conversation.
         */
        @JvmField val CREATOR: Parcelable.Creator<Conversation> = Creator()

        @JvmStatic
        fun empty(): Conversation {
            // Returns a conversation with a blank id and rev and type "direct"; every other field
            // keeps its default.
            return Conversation("", "", "direct")
        }
    }
}
