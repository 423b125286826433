/*
 * Defines the closed set of row kinds a chat list can hold, each wrapping the message, date, event
 * or flag that row needs. Because ChatItem is sealed, a when over it can cover every kind without
 * an else branch.
 */
package com.brivivel.android.app.adapters.chat

import com.brivivel.android.app.model.chat.ConversationEvent
import com.brivivel.android.app.model.chat.messages.BlockMessage
import com.brivivel.android.app.model.chat.messages.EditMessage
import com.brivivel.android.app.model.chat.messages.JoinMessage
import com.brivivel.android.app.model.chat.messages.LeaveMessage
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.utils.dpToPx
import java.util.Date

sealed class ChatItem {

    data class MyMessageItem(override val message: TextMessage) : ChatItem(), ParticipantMessage

    /**
     * Unlike MyMessageItem, this row also carries a per-item flag on whether to display the
     * participant's name.
     */
    data class ParticipantMessageItem(override val message: TextMessage, val displayParticipantName: Boolean)
        : ChatItem(), ParticipantMessage

    /**
     * Takes a list, so several JoinMessage values can share one row.
     */
    data class JoinItem(override val messages: List<JoinMessage>, val isChannel: Boolean)
        : ChatItem(), MessageGroup<JoinMessage>

    data class LeaveItem(override val messages: List<LeaveMessage>, val isChannel: Boolean)
        : ChatItem(), MessageGroup<LeaveMessage>

    data class EditMessageItem(val message: EditMessage, val isChannel: Boolean) : ChatItem()

    data class BlockMessageItem(val message: BlockMessage) : ChatItem()

    data class MessageStatusItem(val text: CharSequence, val error: Boolean = false) : ChatItem()

    data class DateItem(val date: Date) : ChatItem()

    data class EventItem(val event: ConversationEvent) : ChatItem()

    /**
     * The default is computed again by dpToPx(24) each time an item is built without a size.
     */
    data class ProgressItem(val size: Int = dpToPx(24)) :ChatItem()

    /**
     * Declared as an object, so every separator is the same single instance.
     */
    object NewMessagesSeparatorItem : ChatItem()
}
