package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.chat.Conversation

/**
 * The user's conversations as far as they are loaded, the cursor of the next page and the count
 * of unread messages over all of them.
 */
data class ConversationListState(
    val conversations: List<Conversation> = emptyList(),
    val hasNext: Boolean = false,
    val nextCursor: String? = null,
    val unreadCount: Int = 0,
    val status: ConversationListStatus = ConversationListStatus.IDLE
)
