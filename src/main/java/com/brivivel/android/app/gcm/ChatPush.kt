/*
 * Turns a flat push data map into one of three chat payload types, each carrying the conversation
 * id.
 */
package com.brivivel.android.app.gcm

sealed class ChatPush {
    abstract val conversationId: String

    data class Message(
            override val conversationId: String,
            val messageId: String
    ) : ChatPush()

    data class Add(
            override val conversationId: String
    ) : ChatPush()

    data class Invite(
            override val conversationId: String,
            val senderName: String
    ) : ChatPush()

    companion object {
        /**
         * Returns null unless both conversationId and a known type are present; a missing chat or
         * senderName becomes an empty string, so {conversationId=c1, type=chat-invite} yields
         * Invite(c1, "").
         */
        fun create(data: Map<String, String>): ChatPush? {
            val id = data["conversationId"] ?: return null
            val typeName = data["type"] ?: return null
            return when (typeName) {
                "chat-message" -> ChatPush.Message(id, data["chat"] ?: "")
                "chat-add" -> ChatPush.Add(id)
                "chat-invite" -> ChatPush.Invite(id, data["senderName"] ?: "")
                else -> null
            }
        }
    }
}
