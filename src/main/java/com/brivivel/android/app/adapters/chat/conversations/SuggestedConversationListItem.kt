/*
 * Defines suggested-conversation rows: one per ConversationOutline, a title showing the found
 * count, and a stateless progress singleton.
 */
package com.brivivel.android.app.adapters.chat.conversations

import com.brivivel.android.app.model.chat.ConversationOutline

sealed class SuggestedConversationListItem {
    data class SuggestedItem(val conversation: ConversationOutline) : SuggestedConversationListItem()
    data class TitleItem(val foundConversationsCount: Int) : SuggestedConversationListItem()
    object ProgressItem : SuggestedConversationListItem()
}
