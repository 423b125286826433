/*
 * Builds Conversations of TextMessages that share one timestamp and checks the rows
 * ChatListComposer produces through a ConversationHelper. The messages are given newest first, and
 * the expected rows keep that order: a status row, then one row per message, then a single date
 * row at the end.
 */
package com.brivivel.android.app.adapters.chat

import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.messages.MessageContent
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.utils.ConversationHelper
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A conversation's history, newest message first, becomes the rows the chat screen shows: the
 * status of the user's newest message, the messages, and the day they were sent.
 */
@RunWith(RobolectricTestRunner::class)
class ChatListComposerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every message shares this timestamp, so the expected list ends in just one date row.
     */
    private val day = Date(1_700_000_000_000L)

    /**
     * The message id also serves as its content, so each message is distinct.
     */
    private fun text(id: String, ownerId: String, state: String = "sent") =
        TextMessage(id = id, rev = "1", ownerId = ownerId, createdAt = day, state = state, content = MessageContent(id))

    @Test
    fun aDirectConversationShowsSeenOverTheUsersNewestMessageAndTheDayBelow() {
        // Without a profile the user is the stub participant, whose id is empty.
        val mine = text("m3", "")
        // A message from another participant between two of the user's, so both row kinds appear.
        val theirs = text("m2", "bob")
        val older = text("m1", "")
        // The last seen id is the user's newest message, which puts a "seen" status row at the
        // top.
        val conversation = Conversation("c1", "1", "direct", messages = listOf(mine, theirs, older), lastSeenMessageId = "m3")

        val items = ChatListComposer(ConversationHelper(conversation), context).compose()

        assertEquals(listOf(
            ChatItem.MessageStatusItem(context.getString(R.string.seen)),
            ChatItem.MyMessageItem(mine),
            ChatItem.ParticipantMessageItem(theirs, false),
            ChatItem.MyMessageItem(older),
            ChatItem.DateItem(items.last().let { (it as ChatItem.DateItem).date })
        ), items)
    }

    @Test
    fun aFailedMessageIsMarkedNotDelivered() {
        // The "internal-failed" state marks a message that did not go out.
        val failed = text("m1", "", state = "internal-failed")
        val conversation = Conversation("c1", "1", "group", messages = listOf(failed))

        val items = ChatListComposer(ConversationHelper(conversation), context).compose()

        // The status row comes first and carries error set to true.
        assertEquals(ChatItem.MessageStatusItem(context.getString(R.string.not_delivered), error = true), items.first())
    }
}
