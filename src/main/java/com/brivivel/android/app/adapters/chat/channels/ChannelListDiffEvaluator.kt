/*
 * Tells a list differ which ChannelListItem rows are the same entry and whether their content
 * changed. Channel rows match on subtype plus conversation id, headers match on heading text, and
 * any progress row matches any other. Content checks compare whole conversations or heading text.
 */
package com.brivivel.android.app.adapters.chat.channels

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class ChannelListDiffEvaluator constructor(oldItems: List<ChannelListItem>,
                                           newItems: List<ChannelListItem>) : AbstractDiffEvaluator<ChannelListItem>(oldItems, newItems) {

    /**
     * A conversation that moves between joined, closed and available counts as a different item,
     * so its row is removed and reinserted rather than rebound.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return when (oldItem) {
            is ChannelListItem.JoinedChannelItem -> newItem is ChannelListItem.JoinedChannelItem &&
                    equalsById(oldItem, newItem)
            is ChannelListItem.ClosedChannelItem -> newItem is ChannelListItem.ClosedChannelItem &&
                    equalsById(oldItem, newItem)
            is ChannelListItem.AvailableChannelItem -> newItem is ChannelListItem.AvailableChannelItem &&
                    equalsById(oldItem, newItem)
            is ChannelListItem.GroupItem -> newItem is ChannelListItem.GroupItem &&
                    oldItem.groupName == newItem.groupName
            is ChannelListItem.ProgressItem -> newItem is ChannelListItem.ProgressItem
        }
    }

    /**
     * The casts assume content is compared only for pairs that areItemsTheSame matched, which
     * guarantees both items share a subtype.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // The progress row always reports unchanged content, so it is never rebound.
        return when (oldItem) {
            is ChannelListItem.JoinedChannelItem -> equalsByConversation(oldItem, newItem as ChannelListItem.JoinedChannelItem)
            is ChannelListItem.ClosedChannelItem -> equalsByConversation(oldItem, newItem as ChannelListItem.ClosedChannelItem)
            is ChannelListItem.AvailableChannelItem -> equalsByConversation(oldItem, newItem as ChannelListItem.AvailableChannelItem)
            is ChannelListItem.GroupItem -> oldItem.groupName == (newItem as ChannelListItem.GroupItem).groupName
            is ChannelListItem.ProgressItem -> true
        }
    }

    /**
     * Only ids are compared, so a channel whose details changed is still treated as the same
     * entry.
     */
    private fun equalsById(oldItem: EventChannel, newItem: EventChannel): Boolean {
        return oldItem.conversationHelper.conversation.id == newItem.conversationHelper.conversation.id
    }

    /**
     * This relies on Conversation's equals. Any difference it detects marks the row as changed and
     * triggers a rebind.
     */
    private fun equalsByConversation(oldItem: EventChannel, newItem: EventChannel): Boolean {
        return oldItem.conversationHelper.conversation == newItem.conversationHelper.conversation
    }
}
