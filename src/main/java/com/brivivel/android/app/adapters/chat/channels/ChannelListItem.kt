/*
 * Defines the closed set of rows in a channel list: three channel row kinds that each expose a
 * ConversationHelper through EventChannel, a group header row and a progress row.
 */
package com.brivivel.android.app.adapters.chat.channels

import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.dpToPx

sealed class ChannelListItem {
    data class JoinedChannelItem(override val conversationHelper: ConversationHelper) : ChannelListItem(), EventChannel
    data class ClosedChannelItem(override val conversationHelper: ConversationHelper) : ChannelListItem(), EventChannel
    data class AvailableChannelItem(override val conversationHelper: ConversationHelper) : ChannelListItem(), EventChannel
    data class GroupItem(val groupName: String) : ChannelListItem()
    /**
     * The size default is 32 dp converted to pixels when the item is created.
     */
    data class ProgressItem(val size: Int = 32.dpToPx()) : ChannelListItem()
}
