package com.brivivel.android.app.model.chat

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A conversation in brief, as searching by participants finds it.
 */
data class ConversationOutline(
        val id: String,
        val rev: String = "",
        val type: String = "private",
        @JsonProperty("content") val description: ConversationDescription = ConversationDescription(),
        val participantIds: List<String> = emptyList()
)

/**
 * The conversation to open for it; the rest loads when it opens.
 */
fun ConversationOutline.toConversation() = Conversation(id, rev, type, description)
