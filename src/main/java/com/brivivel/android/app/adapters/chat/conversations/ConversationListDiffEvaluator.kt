/*
 * Tells a list differ how an old and a new ConversationListItem list relate. Rows count as the
 * same item when both are conversation rows with equal conversation ids, or when both are progress
 * rows. Contents match when the wrapped conversations compare equal.
 */
package com.brivivel.android.app.adapters.chat.conversations

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class ConversationListDiffEvaluator(oldItems: List<ConversationListItem>, newItems: List<ConversationListItem>) : AbstractDiffEvaluator<ConversationListItem>(oldItems, newItems) {

    /**
     * The id comes from the wrapped conversation, so two helpers that wrap conversations with the
     * same id count as one row.
     */
    private val ConversationListItem.ConversationItem.id: String
        get() = conversationHelper.conversation.id

    private fun ConversationListItem.ConversationItem.conversationEquals(otherItem: ConversationListItem.ConversationItem): Boolean {
        return conversationHelper.conversation == otherItem.conversationHelper.conversation
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when (oldItem) {
            is ConversationListItem.ConversationItem -> newItem is ConversationListItem.ConversationItem && oldItem.id == newItem.id
            is ConversationListItem.ProgressItem -> newItem is ConversationListItem.ProgressItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // The cast assumes newItem is also a ConversationItem, which holds only for pairs that
        // areItemsTheSame accepted. Progress rows have no content to compare, so they always
        // match.
        return when (oldItem) {
            is ConversationListItem.ConversationItem -> oldItem.conversationEquals(newItem as ConversationListItem.ConversationItem)
            is ConversationListItem.ProgressItem -> true
        }
    }
}
