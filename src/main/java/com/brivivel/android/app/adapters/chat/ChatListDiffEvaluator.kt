/*
 * Tells a list diff how the old and new composed chat items correspond. areItemsTheSame decides
 * identity for each item type, and areContentsTheSame requires that identity before comparing what
 * each type holds. Text message items are paired by id, and own ones also by equalsByTag. They are
 * compared by revision, content or failure state, and by their position in a stack of messages.
 * Join, leave, status, event, separator and progress items are identified by type alone.
 */
package com.brivivel.android.app.adapters.chat

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.model.chat.messages.isSending

class ChatListDiffEvaluator(
    oldItems: List<ChatItem>,
    newItems: List<ChatItem>
) : AbstractDiffEvaluator<ChatItem>(oldItems, newItems) {

    private fun equalsById(thisMessage: Message, message: Message): Boolean {
        // An empty id never matches, so two messages that both lack an id are not treated as the
        // same item.
        return thisMessage.id.isNotEmpty() && thisMessage.id == message.id
    }

    private fun equalsByState(thisMessage: TextMessage, message: TextMessage): Boolean {
        // The new message is passed first. If it has no revision, only a state change where either
        // side has failed counts as a change: sending to sent is equal, sending to failed is not.
        // If it has a revision, both rev and content must match.
        if (thisMessage.rev.isEmpty()) return !(thisMessage.state != message.state && (thisMessage.isFailed || message.isFailed))
        return !(thisMessage.rev != message.rev || thisMessage.content != message.content)
    }

    private fun isMessageStackPositionSimilar(oldPosition: Int, newPosition: Int): Boolean {
        // Compares the stack position that PositionInMessageStack.findStackPosition gives each
        // item within its own list. A message whose neighbours changed therefore differs even when
        // its own data did not.
        val oldPositionInMessageStack = PositionInMessageStack.findStackPosition(oldItems, oldPosition)
        val newPositionInMessageStack = PositionInMessageStack.findStackPosition(newItems, newPosition)
        return oldPositionInMessageStack == newPositionInMessageStack
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // The identity check ensures old and new items have the same subtype, which keeps the
        // casts below from failing.
        return if (areItemsTheSame(oldItemPosition, newItemPosition)) {
            when (oldItem) {
                is ChatItem.MyMessageItem -> equalsByState((newItem as ChatItem.MyMessageItem).message, oldItem.message)
                        && isMessageStackPositionSimilar(oldItemPosition, newItemPosition)
                is ChatItem.ParticipantMessageItem -> equalsByState((newItem as ChatItem.ParticipantMessageItem).message, oldItem.message)
                        && isMessageStackPositionSimilar(oldItemPosition, newItemPosition)
                is ChatItem.JoinItem -> (newItem as ChatItem.JoinItem).messages == oldItem.messages
                is ChatItem.LeaveItem -> (newItem as ChatItem.LeaveItem).messages == oldItem.messages
                is ChatItem.EditMessageItem -> (newItem as ChatItem.EditMessageItem).message == oldItem.message
                is ChatItem.BlockMessageItem -> (newItem as ChatItem.BlockMessageItem).message == oldItem.message
                is ChatItem.MessageStatusItem -> (newItem as ChatItem.MessageStatusItem).text == oldItem.text
                is ChatItem.DateItem -> (newItem as ChatItem.DateItem).date == oldItem.date
                is ChatItem.EventItem -> (newItem as ChatItem.EventItem).event == oldItem.event
                is ChatItem.NewMessagesSeparatorItem -> true
                is ChatItem.ProgressItem -> true
            }
        } else {
            false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when (oldItem) {
            is ChatItem.MyMessageItem -> {
                newItem is ChatItem.MyMessageItem && (oldItem.message.equalsByTag(newItem.message) ||
                        equalsById(oldItem.message, newItem.message))
            }
            is ChatItem.ParticipantMessageItem -> {
                newItem is ChatItem.ParticipantMessageItem && equalsById(oldItem.message, newItem.message)
            }
            is ChatItem.JoinItem -> {
                // Join and leave groups match by type alone. Their content check then compares the
                // grouped message lists.
                newItem is ChatItem.JoinItem
            }
            is ChatItem.LeaveItem -> {
                newItem is ChatItem.LeaveItem
            }
            is ChatItem.EditMessageItem -> {
                newItem is ChatItem.EditMessageItem && equalsById(oldItem.message, newItem.message)
            }
            is ChatItem.BlockMessageItem -> {
                newItem is ChatItem.BlockMessageItem && equalsById(oldItem.message, newItem.message)
            }
            is ChatItem.MessageStatusItem -> {
                newItem is ChatItem.MessageStatusItem
            }
            is ChatItem.DateItem -> {
                // The composer truncates dates to midnight, so equal dates mean the same day
                // header.
                newItem is ChatItem.DateItem && oldItem.date == newItem.date
            }
            is ChatItem.EventItem -> {
                newItem is ChatItem.EventItem
            }
            is ChatItem.NewMessagesSeparatorItem -> {
                newItem is ChatItem.NewMessagesSeparatorItem
            }
            is ChatItem.ProgressItem -> {
                newItem is ChatItem.ProgressItem
            }
        }
    }

    override fun hasOldItems(): Boolean {
        // When the old list is empty, this reports old items only if the first new item is an own
        // message still sending. Otherwise it reports whether the old list has items.
        if (oldItems.isEmpty() && newItems.isNotEmpty()) {
            val item = newItems[0]
            if (item is ChatItem.MyMessageItem) {
                return item.message.isSending
            }
        }
        return oldItems.isNotEmpty()
    }

}
