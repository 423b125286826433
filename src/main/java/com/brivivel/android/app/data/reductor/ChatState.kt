package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.MessageDateComparator
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isCreated
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.model.chat.messages.isSending

/**
 * The messages of one conversation, newest first, and the cursors of its pages: the previous page
 * holds newer messages, the next page older ones.
 */
data class ChatState(
        val conversationId: String = "",
        val messages: List<Message> = emptyList(),
        val hasPrev: Boolean = false,
        val prevPageCursor: String? = null,
        val hasNext: Boolean = false,
        val nextPageCursor: String? = null,
        val viewState: ChatViewState = ChatViewState()
) {
    val hasNew: Boolean get() = hasPrev
    val newCursor: String? get() = prevPageCursor
    val hasOld: Boolean get() = hasNext
    val oldCursor: String? get() = nextPageCursor
}

/**
 * What the open chat shows besides its messages: which pages load, where the new messages start,
 * which message was read last and how many are unread.
 */
data class ChatViewState(
        val loadingNew: Boolean = false,
        val loadingOld: Boolean = false,
        val reloading: Boolean = false,
        val newMessagesAfterId: String? = null,
        val newReadId: String? = null,
        val currentReadId: String? = null,
        val unreadMessagesCount: Int = 0
) {
    /**
     * Counts the unseen messages; after a read, the newest seen message becomes the current read
     * one.
     */
    fun updateUnreadMessagesInfo(messages: List<Message>, read: Boolean = false): ChatViewState = copy(
            unreadMessagesCount = messages.count { !it.seen },
            currentReadId = if (read) messages.findLastReadMessageId() else currentReadId
    )
}

private val dateComparator = MessageDateComparator()

/**
 * The same message: the same server id, or the same tag, which a message being sent keeps when the
 * server answers with its id.
 */
private fun Message.sameAs(other: Message): Boolean =
        (id.isNotEmpty() && id == other.id) || (this is TextMessage && equalsByTag(other))

/**
 * The messages of both lists, one per id, the incoming one winning, newest first.
 */
internal fun merge(messages: List<Message>, incoming: List<Message>): List<Message> =
        (incoming + messages.filter { old -> incoming.none { it.sameAs(old) } }).sortedWith(dateComparator)

/**
 * A fresh page fits the held list when it shares a message with it.
 */
internal fun isMergeableWith(state: ChatState, messages: List<Message>): Boolean =
        messages.any { message -> state.messages.any { it.sameAs(message) } }

internal fun List<Message>.findUndelivered(): List<Message> = filter { it.isFailed || it.isSending || it.isCreated }

internal fun List<Message>.findLastReadMessageId(): String? = firstOrNull { it.seen }?.id

internal fun List<Message>.insert(message: Message): List<Message> = (this + message).sortedWith(dateComparator)

internal fun List<Message>.update(message: Message): List<Message> = map { if (message.sameAs(it)) message else it }

/**
 * The message in place of every copy of it: a sent message's answer can meet both the copy being
 * sent (same tag) and the server's copy that a reload brought in meanwhile (same id).
 */
internal fun List<Message>.insertOrUpdate(message: Message): List<Message> =
        filterNot { message.sameAs(it) }.insert(message)

internal fun List<Message>.removeByTag(message: TextMessage): List<Message> = filterNot { message.equalsByTag(it) }
