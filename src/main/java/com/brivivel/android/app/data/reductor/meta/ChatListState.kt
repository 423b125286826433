/*
 * Immutable chat list state: chats keyed by conversation id, plus the active conversation id or
 * null.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.ChatState

data class ChatListState(
    val chats: Map<String, ChatState> = mapOf(),
    val activeConversationId: String? = null
)
