/*
 * Holds the current conversation with its previous and current status, which default to an empty
 * conversation and IDLE.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.Conversation

data class ConversationsState(
		val conversation: Conversation = Conversation.empty(),
		val previousStatus: ConversationStatus = ConversationStatus.IDLE,
		val currentStatus: ConversationStatus = ConversationStatus.IDLE
)
