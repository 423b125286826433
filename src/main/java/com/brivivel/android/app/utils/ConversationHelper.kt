/*
 * Wraps one Conversation with an optional profile that stands for the current user and derives
 * what a conversation row or screen shows: title, icon, last reply text and time, counter color
 * and permission flags. The profile is read once at construction into the participant me and a
 * messaging flag. Every other member reads the wrapped conversation on each call, so results
 * follow changes to it. Position 0 of the message list is treated as the latest message by both
 * lastMessage and getLastReply.
 */
package com.brivivel.android.app.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.isActive
import com.brivivel.android.app.model.chat.isClosed
import com.brivivel.android.app.model.chat.isConversationEditingAllowed
import com.brivivel.android.app.model.chat.isDirect
import com.brivivel.android.app.model.chat.isJoinRequired
import com.brivivel.android.app.model.chat.isJoined
import com.brivivel.android.app.model.chat.isMessagesRemovingAllowed
import com.brivivel.android.app.model.chat.isParticipantsAddingAllowed
import com.brivivel.android.app.model.chat.isParticipantsBlockingAllowed
import com.brivivel.android.app.model.chat.isPeopleInvitationAllowed
import com.brivivel.android.app.model.chat.isPublic
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.utils.helpers.emojify

class ConversationHelper(val conversation: Conversation,
                         profile: Profile? = null) {
    /**
     * Assuming the setting is text, toBoolean yields true only for "true" in any letter case, so
     * only that value turns messaging off.
     */
    private val messagingEnabled = !(profile?.settings()?.get("disable_messaging")?.toBoolean()
            ?: false) //Enable if value not provided or empty or cannot be parsed

    /**
     * Without a profile, me is the stub participant, so ownership and opponent checks compare
     * against the stub's id.
     */
    val me: ChatParticipant = profile?.let { ChatParticipant.from(it) } ?: ChatParticipant.stub()

    fun getCounterColor(context: Context): Int {
        // A muted conversation gets a dimmed counter: blendARGB with ratio 0.2 mixes 80% white
        // with 20% of the second color.
        return if (isMuted) {
            ColorUtils.blendARGB(
                    Color.WHITE,
                    ContextCompat.getColor(context, R.color.darth_vader),
                    0.2f)
        } else {
            ContextCompat.getColor(context, R.color.salmon)
        }
    }

    fun createdAtEvent() = conversation.event

    /**
     * Null when the message list is empty.
     */
    val lastMessage: Message? get() = if (hasMessages()) conversation.messages.first() else null

    fun getConversationIconPlaceholder(context: Context, size: Int): Drawable =
            if (isDirectConversation) {
                AvatarLoader.with(context)
                        .forItem(getOpponent())
                        .resize(size)
                        .placeholder()
            } else {
                // The !! throws if the drawable cannot be loaded.
                ContextCompat.getDrawable(context, R.drawable.ic_group_conversation)!!
            }

    fun getConversationIconUrl(): String? =
            if (isDirectConversation) {
                getOpponent().icon
            } else {
                conversation.description.picture
            }?.takeIf { it.isNotEmpty() }

    fun getLastReply(context: Context) = getReply(context, 0)

    fun getLastReplyTime(context: Context): String {
        // Returns an empty string, not null, when there are no messages.
        return lastMessage?.let { message ->
            TimeUtils.getRelativeTimeSpanString(message.createdAt.time, context)
        } ?: ""
    }

    fun getMessages(): List<Message> = conversation.messages

    fun getOpponent(): ChatParticipant =
            conversation.participants.firstOrNull { it.id != me.id } ?: ChatParticipant.stub()

    fun getParticipantsLastSeenId(): String? = conversation.lastSeenMessageId

    fun getParticipantsPreview(): List<ChatParticipant> = conversation.participants

    fun getParticipantsTotalCount(): Int = conversation.participantsCount

    fun getPurpose(): String? = conversation.description.purpose

    fun getReply(context: Context, position: Int): CharSequence {
        // Out-of-range positions and non-text messages both yield an empty string, so callers can
        // pass any index.
        return if (position in 0 until conversation.messages.size && conversation.messages[position] is TextMessage) {
            val message = conversation.messages[position] as TextMessage
            val text = message.content.text.emojify()

            if (isDirectConversation) {
                text
            } else {
                // The stub author and the current user are both shown with the R.string.me label.
                // For example, another member named Ann writing hi gives "Ann: hi", while my own
                // message gives that label, a colon and the text.
                val author = message.participant.takeUnless { it == ChatParticipant.stub() || it.id == me.id }
                val authorName = author?.name ?: context.getString(R.string.me)
                SpannableStringBuilder(authorName).append(": ").append(text)
            }
        } else {
            ""
        }
    }

    fun getTitle(context: Context): CharSequence {
        return (if (isDirectConversation) {
            getOpponent().name
        } else {
            // A group without a title falls back to R.string.group, and emojify is applied to the
            // result of either branch.
            conversation.description.title ?: context.getString(R.string.group)
        }).emojify()
    }

    fun hasMessages(): Boolean = conversation.messages.isNotEmpty()

    /**
     * Relies only on the unread counter, not on lastSeenMessageId.
     */
    fun hasUnreadMessages(): Boolean = unreadMessagesCount() > 0

    val isConversationActive: Boolean get() = conversation.isActive()

    val isConversationClosed: Boolean get() = conversation.isClosed()

    val isConversationEditingAllowed: Boolean get() = conversation.isConversationEditingAllowed()

    val isDirectConversation: Boolean get() = conversation.isDirect()

    val isJoinRequired: Boolean get() = conversation.isJoinRequired()

    val isJoined: Boolean get() = conversation.isJoined()

    /**
     * This is a member extension, so it can only be called with a ConversationHelper in scope, for
     * example inside with(helper).
     */
    fun ChatParticipant.isMe(): Boolean = id == me.id

    val isMessagesRemovingAllowed: Boolean get() = conversation.isMessagesRemovingAllowed()

    fun isMessagingEnabled(): Boolean = messagingEnabled

    val isMuted: Boolean get() = conversation.muted

    fun isMyMessage(message: Message): Boolean {
        // Compares the message's ownerId rather than its participant, so it works for any message
        // type.
        return message.ownerId == me.id
    }

    val isParticipantsAddingAllowed: Boolean get() = conversation.isParticipantsAddingAllowed()

    val isParticipantsBlockingAllowed: Boolean get() = conversation.isParticipantsBlockingAllowed()

    val isPeopleInvitationAllowed: Boolean get() = conversation.isPeopleInvitationAllowed()

    val isPublicConversation: Boolean get() = conversation.isPublic()

    fun unreadMessagesCount(): Int = conversation.unread

}
