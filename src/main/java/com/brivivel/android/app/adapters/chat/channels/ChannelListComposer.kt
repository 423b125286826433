/*
 * Turns a flat conversation list into sectioned rows. Conversations are grouped under a display
 * heading, and each group becomes a GroupItem header followed by one row per conversation. A
 * trailing ProgressItem is added when more pages exist. Set hasNext before calling compose, since
 * compose reads it only then.
 */
package com.brivivel.android.app.adapters.chat.channels

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.isClosed
import com.brivivel.android.app.model.chat.isJoinRequired
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.utils.ConversationHelper

class ChannelListComposer(private val profile: Profile?,
                          private val conversations: List<Conversation>,
                          private val context: Context) {
    /**
     * When true, compose appends a loading row after the last section.
     */
    var hasNext: Boolean = false

    fun compose(): List<ChannelListItem> {
        // groupBy keeps headings in first-seen order. For example, joined A, Sports B, joined C
        // gives header, A, C, Sports header, B.
        val items: MutableList<ChannelListItem> = conversations.asSequence()
                .groupBy({ getDisplayedCategoryName(it, context) }, { it })
                .map { toChannelsList(it.value, it.key) }
                .flatten()
                .toMutableList()
        if (hasNext) {
            items.add(ChannelListItem.ProgressItem())
        }
        return items
    }

    private fun getDisplayedCategoryName(conversation: Conversation, context: Context): String {
        // Conversations that need joining are sectioned by category, falling back to the
        // other-channels label. All others share the your-channels heading.
        return if (conversation.isJoinRequired()) {
            conversation.category ?: context.getString(R.string.other_channels)
        } else {
            context.getString(R.string.your_channels)
        }
    }

    private fun toChannelListItem(conversation: Conversation, profile: Profile?): ChannelListItem {
        // Closed is checked first, so a closed conversation becomes a ClosedChannelItem even if it
        // also requires joining.
        return when {
            conversation.isClosed() -> ChannelListItem.ClosedChannelItem(ConversationHelper(conversation, profile))
            conversation.isJoinRequired() -> ChannelListItem.AvailableChannelItem(ConversationHelper(conversation, profile))
            else -> ChannelListItem.JoinedChannelItem(ConversationHelper(conversation, profile))
        }
    }

    private fun toChannelsList(conversations: List<Conversation>, categoryTitle: String): List<ChannelListItem> {
        val channels: MutableList<ChannelListItem> = ArrayList()
        channels.add(ChannelListItem.GroupItem(categoryTitle))
        conversations.forEach { channels.add(toChannelListItem(it, profile)) }
        return channels
    }
}
