/*
 * Turns the conversation's messages into the flat, ordered ChatItem list that the chat adapter
 * shows, and adds date headers, one delivery status, a new-messages separator and loader or event
 * items around them. compose walks the messages in pairs. Each message is inserted, then a date
 * item follows if the next message falls on another calendar day, then a separator if the next
 * message's id matches newMessagesSeparatorAfterId. The last message is handled after the loop.
 * The public flags are read on every compose call, so set them before calling it.
 */
package com.brivivel.android.app.adapters.chat

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.messages.BlockMessage
import com.brivivel.android.app.model.chat.messages.EditMessage
import com.brivivel.android.app.model.chat.messages.JoinMessage
import com.brivivel.android.app.model.chat.messages.LeaveMessage
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isCreated
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.model.chat.messages.isSending
import com.brivivel.android.app.utils.ConversationHelper
import java.util.Calendar

class ChatListComposer(
    private val conversationHelper: ConversationHelper,
    private val context: Context
) {

    /**
     * These two calendars are reused by every date computation instead of being created for each
     * message. Each use sets the time first, so earlier state never reaches a result.
     */
    private val currentCalendar = Calendar.getInstance()
    private val nextCalendar = Calendar.getInstance()

    /**
     * Id of the message that the separator is placed before. Null or empty turns the separator
     * off.
     */
    var newMessagesSeparatorAfterId: String? = null
    /**
     * Index of the separator item in the list built by the last compose call, or -1 when none was
     * inserted.
     */
    var newMessagesPosition = -1
        private set

    var loaderOnStart = false
    var loaderOnEnd = false
    var showEvent = false

    /**
     * Adds a header for the message's local calendar day. A createdAt of 14:35:12.480 becomes a
     * DateItem at 00:00:00.000 on that day, so all messages of one day produce equal dates.
     */
    private fun addChatDateItem(chatItems: MutableList<ChatItem>, message: Message) {
        currentCalendar.time = message.createdAt

        currentCalendar.set(Calendar.HOUR_OF_DAY, 0)
        currentCalendar.set(Calendar.MINUTE, 0)
        currentCalendar.set(Calendar.SECOND, 0)
        currentCalendar.set(Calendar.MILLISECOND, 0)

        chatItems += ChatItem.DateItem(currentCalendar.time)
    }

    /**
     * Consecutive joins merge into one group: if the previous item is a JoinItem its list grows,
     * otherwise a new group starts. Any item in between, such as a date header, breaks the group.
     * The cast holds because the list is created below with mutableListOf.
     */
    private fun addJoinMessage(chatItems: MutableList<ChatItem>, message: JoinMessage) {
        chatItems.lastOrNull()
            ?.let { it as? ChatItem.JoinItem }
            ?.let { previousItem ->
                (previousItem.messages as MutableList<JoinMessage>).add(message)
            } ?: run {
            chatItems += ChatItem.JoinItem(mutableListOf(message), conversationHelper.isPublicConversation)
        }
    }

    /**
     * Leave messages are grouped the same way as joins.
     */
    private fun addLeaveMessage(chatItems: MutableList<ChatItem>, message: LeaveMessage) {
        chatItems.lastOrNull()
            ?.let { it as? ChatItem.LeaveItem }
            ?.let { previousItem ->
                (previousItem.messages as MutableList<LeaveMessage>).add(message)
            } ?: run {
            chatItems += ChatItem.LeaveItem(mutableListOf(message), conversationHelper.isPublicConversation)
        }
    }

    private fun addParticipantMessage(chatItems: MutableList<ChatItem>, message: TextMessage): Boolean {
        // Own messages become MyMessageItem. Other senders' names are shown except in a direct
        // conversation. insertChatMessage ignores the returned add result.
        return if (conversationHelper.isMyMessage(message)) {
            chatItems.add(ChatItem.MyMessageItem(message = message))
        } else {
            chatItems.add(
                ChatItem.ParticipantMessageItem(
                    message = message,
                    displayParticipantName = !conversationHelper.isDirectConversation
                )
            )
        }
    }

    private fun insertChatMessage(chatItems: MutableList<ChatItem>, message: Message) {
        when (message) {
            is TextMessage -> addParticipantMessage(chatItems, message)
            is JoinMessage -> addJoinMessage(chatItems, message)
            is LeaveMessage -> addLeaveMessage(chatItems, message)
            is EditMessage -> chatItems += ChatItem.EditMessageItem(message, conversationHelper.isPublicConversation)
            is BlockMessage -> chatItems += ChatItem.BlockMessageItem(message)
        }
    }

    // Returns false only for an own message that is still being sent, so the status moves on to the next one
    private fun insertMessageStatus(chatItems: MutableList<ChatItem>, message: Message): Boolean {
        // A message that is not an own text message ends the search with no status. An own message
        // that is neither sending nor created gets the status placed just before it.
        if (message is TextMessage && conversationHelper.isMyMessage(message)) {
            if (!message.isSending && !message.isCreated) {
                chatItems += toChatStatusItem(message)
            } else {
                return false
            }
        }
        return true
    }

    private fun insertNewMessagesSeparator(chatItems: MutableList<ChatItem>, message: Message): Boolean {
        // Returns whether the separator was added, which lets compose stop checking after the
        // first match. The separator goes at the current end of the list, just before the matching
        // message.
        return (newMessagesSeparatorAfterId == message.id).apply {
            if (this) {
                newMessagesPosition = chatItems.size
                chatItems += ChatItem.NewMessagesSeparatorItem
            }
        }
    }

    /**
     * Compares year and day of year in the default time zone. So 23:59 and 00:01 on the next day
     * differ, and the same day of year in two different years also differs.
     */
    private fun isDayDifferFrom(thisMessage: Message, next: Message): Boolean {
        currentCalendar.time = thisMessage.createdAt
        nextCalendar.time = next.createdAt
        return (currentCalendar.get(Calendar.YEAR) != nextCalendar.get(Calendar.YEAR) ||
                currentCalendar.get(Calendar.DAY_OF_YEAR) != nextCalendar.get(Calendar.DAY_OF_YEAR))
    }

    /**
     * A status is shown only when the conversation's last message is an own text message. A null
     * last message gives false.
     */
    private fun shouldInsertMessageStatus() = conversationHelper.lastMessage
        ?.let { lastMessage ->
            lastMessage is TextMessage && conversationHelper.isMyMessage(lastMessage)
        } ?: false

    private fun shouldInsertNewMessagesSeparator(): Boolean {
        return !newMessagesSeparatorAfterId.isNullOrEmpty()
    }

    private fun toChatStatusItem(message: Message): ChatItem.MessageStatusItem {
        return when {
            // Failure is checked before seen, so a failed message reads as not delivered, with the
            // error flag, even if its id equals the last seen id.
            message.isFailed -> ChatItem.MessageStatusItem(
                text = context.getString(R.string.not_delivered),
                error = true
            )
            message.id == conversationHelper.getParticipantsLastSeenId() -> ChatItem.MessageStatusItem(
                text = context.getString(R.string.seen)
            )
            else -> ChatItem.MessageStatusItem(
                text = context.getString(R.string.not_seen)
            )
        }
    }

    fun compose(): List<ChatItem> {
        val chatItems = mutableListOf<ChatItem>()
        // This resets before the early return, so a call with no match, or with no messages,
        // leaves -1 rather than an old index.
        newMessagesPosition = -1
        // An empty conversation yields no items at all, not even loaders or the event.
        if (!conversationHelper.hasMessages()) return emptyList()
        var shouldInsertMessageStatus = shouldInsertMessageStatus()
        var shouldInsertNewMessagesSeparator = shouldInsertNewMessagesSeparator()

        val messages = conversationHelper.getMessages()

        if (loaderOnStart) {
            chatItems += ChatItem.ProgressItem()
        }

        // Pairs each message with its successor. With three messages, i runs 0 and 1, and the last
        // message is handled below. A message at index 0 is never checked for the separator.
        for (i in 0 until messages.lastIndex) {
            val thisMessage = messages[i]
            val nextMessage = messages[i + 1]

            if (shouldInsertMessageStatus) {
                shouldInsertMessageStatus = !insertMessageStatus(chatItems, thisMessage)
            }

            insertChatMessage(chatItems, thisMessage)

            if (isDayDifferFrom(thisMessage, nextMessage)) {
                addChatDateItem(chatItems, thisMessage)
            }

            if (shouldInsertNewMessagesSeparator) {
                shouldInsertNewMessagesSeparator = !insertNewMessagesSeparator(chatItems, nextMessage)
            }
        }

        val lastMessage = messages.last()
        // This is reached only if every earlier message was an own message still sending or
        // created.
        if (shouldInsertMessageStatus) {
            insertMessageStatus(chatItems, lastMessage)
        }

        insertChatMessage(chatItems, lastMessage)

        // The final message always gets a date header, because there is no next message to compare
        // it with.
        addChatDateItem(chatItems, lastMessage)

        // The event takes precedence. The end loader is shown only when no event is shown.
        if (showEvent) {
            chatItems += ChatItem.EventItem(conversationHelper.createdAtEvent())
        } else if (loaderOnEnd) {
            chatItems += ChatItem.ProgressItem()
        }

        return chatItems
    }

}
