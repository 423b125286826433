/*
 * Declares the common shape of a conversation message, which Jackson reads polymorphically: the
 * "type" property names one of five subclasses, and because it is an existing, visible property
 * the same raw value also fills type. Subclasses supply every field, and Parcelable lets a message
 * travel in a Parcel.
 */
package com.brivivel.android.app.model.chat.messages

import android.os.Parcelable
import com.brivivel.android.app.model.chat.ChatParticipant
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.Date

/**
 * A conversation message. "type" selects the subclass; the raw value stays in type.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes(
        JsonSubTypes.Type(value = TextMessage::class, name = "text-message"),
        JsonSubTypes.Type(value = EditMessage::class, name = "conversation-edit"),
        JsonSubTypes.Type(value = JoinMessage::class, name = "conversation-join"),
        JsonSubTypes.Type(value = LeaveMessage::class, name = "conversation-leave"),
        JsonSubTypes.Type(value = BlockMessage::class, name = "conversation-block")
)
abstract class Message : Parcelable {
    abstract val id: String
    abstract val rev: String
    abstract val type: String
    abstract val ownerId: String
    abstract val participant: ChatParticipant
    abstract val conversationId: String
    abstract val createdAt: Date
    abstract val seen: Boolean

    /**
     * "sent", "banned", "deleted", or one of the app's own "internal-*" states.
     */
    abstract val state: String

    /**
     * Gives a message whose seen flag is the argument; how that message is built is left to each
     * subclass.
     */
    abstract fun withSeen(seen: Boolean): Message
}
