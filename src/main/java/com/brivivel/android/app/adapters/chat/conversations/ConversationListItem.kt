/*
 * Defines the conversation list's two row kinds: a conversation row and a progress row sized 32 dp
 * by default.
 */
package com.brivivel.android.app.adapters.chat.conversations

import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.dpToPx

sealed class ConversationListItem {
    data class ConversationItem(val conversationHelper: ConversationHelper) : ConversationListItem()
    data class ProgressItem(val size: Int = 32.dpToPx()) : ConversationListItem()
}
