package com.brivivel.android.app.adapters.chat.channels

import com.brivivel.android.app.utils.ConversationHelper

/**
 * A channel-list row that shows one channel.
 */
interface EventChannel {
    val conversationHelper: ConversationHelper
}
