/*
 * Turns chat push payloads into system notifications for chat messages, invites and being added to
 * a conversation. The public process parses the payload into a ChatPush and drops it when
 * isIgnored says so. Otherwise it asks the conversation provider for a refresh and waits for the
 * updated conversation. From that conversation a ConversationHelper is built. createNotification
 * then sets the shared title, large icon, tap intent and priority, while a lambda picked by push
 * type adds the body text and style. Icons and avatars are fetched synchronously through Picasso
 * at the platform large-icon size, with placeholders used when loading fails.
 */
package com.brivivel.android.app.gcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import com.brivivel.android.app.R
import com.brivivel.android.app.activities.ModalEventActivity
import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.reductor.ConversationStatus
import com.brivivel.android.app.fragments.chat.ChannelFragment
import com.brivivel.android.app.fragments.chat.ConversationFragment
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.isJoined
import com.brivivel.android.app.model.chat.isPublic
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.providers.datasets.ChannelListProvider
import com.brivivel.android.app.providers.datasets.ChatProvider
import com.brivivel.android.app.providers.datasets.ConversationListProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.transformation.CropSquareTransformation
import com.brivivel.android.app.transformation.RoundedTransformation
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.notifications.NotificationsHelper

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

import java.io.IOException

class ChatMessageHandler(
    override val context: Context,
    @ForApplication override val appPreferences: SharedPreferences,
    private val userProfileProvider: UserProfileProvider,
    private val conversationListProvider: ConversationListProvider,
    private val channelListProvider: ChannelListProvider,
    private val conversationProvider: ConversationProvider,
    private val chatProvider: ChatProvider,
) : PushMessageHandler {

    /**
     * Pixel width of the platform large notification icon, used as the square size of every icon
     * and avatar loaded here. Half of it is the rounding radius, so 128 px gives a 64 px radius
     * and a full circle.
     */
    private val notificationIconSize: Int = context.resources
        .getDimensionPixelOffset(android.R.dimen.notification_large_icon_width)

    /**
     * Text for an Add push: the conversation title, styled bold, replaces the {title} placeholder.
     * The template is the channel string when the conversation is public and the chat string
     * otherwise. TextUtils.replace keeps spans, so only the title part shows bold.
     */
    private fun createAddMessage(conversationHelper: ConversationHelper): CharSequence {
        val title = SpannableStringBuilder(conversationHelper.getTitle(context))
        title.setSpan(
            StyleSpan(Typeface.BOLD),
            0, title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val addText = context.getString(
            if (conversationHelper.isPublicConversation)
                R.string.s_added_you_to_channel
            else
                R.string.s_added_you_to_chat
        )
        return TextUtils.replace(
            addText,
            arrayOf("{title}"),
            arrayOf(title)
        )
    }

    /**
     * Lets the expanded notification show the whole text instead of a single truncated line.
     */
    private fun createBigTextStyle(contentText: CharSequence): NotificationCompat.BigTextStyle {
        return NotificationCompat.BigTextStyle().run {
            bigText(contentText)
        }
    }

    private fun createConversationIcon(conversationHelper: ConversationHelper): Bitmap {
        return createIcon(
            conversationHelper.getConversationIconUrl(),
            conversationHelper.getConversationIconPlaceholder(context, notificationIconSize),
            notificationIconSize
        )
    }

    /**
     * Tapping opens ModalEventActivity on the conversation's event, with ChannelFragment as the
     * target for public conversations and ConversationFragment otherwise. The request code is the
     * conversation id's hashCode, so each conversation keeps its own PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same code.
     */
    private fun createConversationIntent(
        conversation: Conversation
    ): PendingIntent {
        val params = ConversationParams(conversation)
        val targetFragment =
            if (conversation.isPublic()) {
                ChannelFragment::class.java
            } else ConversationFragment::class.java
        val target = ContentSwitcherCompat.asFragment(params, targetFragment)

        val intent = ModalEventActivity.intent(
            context,
            context.getString(R.string.builder_app_id),
            conversation.event.id,
            target
        )
        return PendingIntent.getActivity(
            context,
            conversation.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Picasso's get() loads on the calling thread and throws on the main thread, so this must run
     * off it. Steps: crop to a square, round the corners with radius size/2, then resize to size
     * by size. On IOException it logs and returns the placeholder converted to a bitmap.
     */
    private fun createIcon(
        iconUrl: String?,
        placeHolder: Drawable?,
        size: Int
    ): Bitmap {
        val bitmap = try {
            PicassoProvider.get()
                .load(iconUrl)
                .transform(CropSquareTransformation())
                .transform(RoundedTransformation(size / 2, 0))
                .resize(size, size)
                .get()
        } catch (e: IOException) {
            Timber.w(e, "Unable to load icon: ${iconUrl!!}")
            null
        }
        return bitmap ?: Utils.drawableToBitmap(placeHolder)
    }

    private fun createInviteMessage(
        conversationHelper: ConversationHelper,
        senderName: String
    ): CharSequence {
        return NotificationsHelper.createChatInviteMessage(
            context,
            conversationHelper.getTitle(context),
            senderName
        )
    }

    /**
     * The notification owner is the current user. The style is marked as a group conversation
     * unless the conversation is direct. Person objects are cached per ownerId, so each sender's
     * avatar is loaded once per notification.
     */
    private fun createMessagingStyle(conversationHelper: ConversationHelper): NotificationCompat.MessagingStyle {
        val participantsPerson: MutableMap<String, Person> = HashMap()
        val messagingStyle = NotificationCompat.MessagingStyle(toPerson(conversationHelper.me))
        messagingStyle.setConversationTitle(conversationHelper.getTitle(context))
        messagingStyle.setGroupConversation(!conversationHelper.isDirectConversation)

        // Skips the leading seen messages, keeps the first unseen one and everything after it
        var skipDelivered = false
        // For example, with a reversed list of seen, seen, unseen, seen, only the last two are
        // kept. Non-text messages are dropped only after this pass, so an unseen non-text message
        // can still start the kept run.
        val filteredMessages = conversationHelper.getMessages().asReversed().filter {
            if (skipDelivered) return@filter true
            if (!it.seen) {
                skipDelivered = true
                return@filter true
            }
            return@filter false
        }.filterIsInstance<TextMessage>()

        filteredMessages.forEach { message ->
            val person =
                participantsPerson.getOrPut(message.ownerId) { toPerson(message.participant) }

            // The timestamp is the message's creation time in epoch milliseconds.
            messagingStyle.addMessage(
                NotificationCompat.MessagingStyle.Message(
                    message.content.text,
                    message.createdAt.time,
                    person
                )
            )
        }
        return messagingStyle
    }

    /**
     * Inline, so the lambda is inlined here. The base builder uses the "channel_chat" channel, a
     * bold title, a tap intent opening the conversation, the conversation icon, all defaults and
     * high priority. The lambda receives that builder and must return the builder to be built.
     */
    private inline fun createNotification(
        conversationHelper: ConversationHelper,
        onCustomizeNotification: (NotificationCompat.Builder) -> NotificationCompat.Builder
    ): Notification {
        val title = conversationHelper.getTitle(context)
        val boldTitle = Utils.textSpan(title, title, StyleSpan(Typeface.BOLD))
        val notificationBuilder =
            createDefaultNotification("channel_chat")
                .setContentTitle(boldTitle)
                .setContentIntent(createConversationIntent(conversationHelper.conversation))
                .apply {
                    setSmallIcon(R.drawable.ic_statusbar_notification)
                    setLargeIcon(createConversationIcon(conversationHelper))
                    setDefaults(NotificationCompat.DEFAULT_ALL)
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                }
        return onCustomizeNotification(notificationBuilder).build()
    }

    /**
     * Returns true to drop the push. Any push is dropped when messaging is disabled in the profile
     * or the chat provider reports this conversation as active. Beyond that, a Message is dropped
     * when either list already holds it, an Invite when either list shows the conversation as
     * joined, and an Add is never dropped.
     */
    private fun isIgnored(chatPushData: ChatPush): Boolean {
        if (!userProfileProvider.isMessagingEnabled() || chatProvider.isActive(chatPushData.conversationId)) {
            return true
        }
        return when (chatPushData) {
            is ChatPush.Message -> {
                val messages = conversationListProvider.state.conversations
                messages.isOldMessage(
                    chatPushData.conversationId,
                    chatPushData.messageId
                ) || channelListProvider.state.conversations.isOldMessage(
                    chatPushData.conversationId,
                    chatPushData.messageId
                )
            }
            is ChatPush.Invite -> {
                conversationListProvider.state.conversations.isJoined(chatPushData.conversationId)
                        || channelListProvider.state.conversations.isJoined(chatPushData.conversationId)
            }
            is ChatPush.Add -> {
                false
            }
        }
    }

    /**
     * A conversation absent from the list counts as not joined.
     */
    private fun List<Conversation>.isJoined(conversationId: String): Boolean =
        this.firstOrNull { it.id == conversationId }?.isJoined() ?: false

    private fun List<Conversation>.isOldMessage(
        conversationId: String,
        messageId: String
    ): Boolean =
        this.firstOrNull { it.id == conversationId }?.isOldMessage(messageId) ?: false

    /**
     * Compares the id of the conversation's first stored message with the pushed id as strings,
     * lexicographically. Stored "0005" against pushed "0004" gives true, so the push is treated as
     * old. An empty message list or an empty id gives false.
     */
    private fun Conversation.isOldMessage(messageId: String): Boolean =
        messages.firstOrNull()?.id?.takeIf {
            it.isNotEmpty()
        }?.let {
            it >= messageId
        } ?: false

    private fun toPerson(participant: ChatParticipant): Person {
        // An empty icon string is treated as no icon URL.
        val tag = participant.icon?.takeIf {
            it != ""
        }
        // The placeholder comes from AvatarLoader at the notification icon size and is used when
        // the avatar cannot be loaded.
        val placeholder = AvatarLoader.with(context)
            .forItem(participant)
            .resize(notificationIconSize)
            .placeholder()

        val iconCompat = IconCompat
            .createWithBitmap(
                createIcon(tag, placeholder, notificationIconSize)
            )

        return Person.Builder()
            .setIcon(iconCompat)
            .setName(participant.name)
            .build()
    }

    /**
     * Never actually returns null. If the flow completes without an UPDATED state, the result is
     * Failed with "Conversation not found". An exception from the flow or from process is turned
     * into Failed by catch. While no matching update arrives and the flow stays open, this
     * suspends.
     */
    private suspend fun processConversationPush(push: ChatPush): PushProcessingResult? {
        // Requests a refresh once the flow listens (its first state is the current one), then
        // waits for the first UPDATED state of that conversation: an answer that came before the
        // flow listened would pass unseen. firstOrNull stops collecting after it.
        var refreshRequested = false
        val updatedConversationsId = conversationProvider.conversationUpdatesFlow()
            .onEach {
                if (!refreshRequested) {
                    refreshRequested = true
                    conversationProvider.update(push.conversationId)
                }
            }
            .filter { it.conversation.id == push.conversationId }
        return updatedConversationsId
            .filter {
                it.currentStatus == ConversationStatus.UPDATED
            }
            .map { state ->
                process(state.conversation, push)
            }
            .catch {
                emit(PushProcessingResult.Failed(it))
            }
            .firstOrNull()
            ?: PushProcessingResult.Failed(IllegalStateException("Conversation not found"))
    }

    /**
     * A payload that ChatPush cannot parse yields Skipped, and a push that isIgnored rejects
     * yields Ignored. Otherwise the refresh-and-notify path runs, and a null from it would map to
     * Skipped.
     */
    override suspend fun process(pushData: Map<String, String>): PushProcessingResult {
        val push = ChatPush.create(pushData) ?: return PushProcessingResult.Skipped
        return (if (isIgnored(push)) {
            PushProcessingResult.Ignored
        } else processConversationPush(push)) ?: PushProcessingResult.Skipped
    }

    /**
     * Builds the helper from the refreshed conversation and the current profile. Each push type
     * then gets its own body: Message uses the last reply with the messaging style, while Add and
     * Invite use their generated sentence as both content text and big text.
     */
    private fun process(
        conversation: Conversation, chatPushData: ChatPush
    ): PushProcessingResult {

        val conversationHelper = ConversationHelper(conversation, userProfileProvider.profile())

        val notification = createNotification(conversationHelper) {
            when (chatPushData) {
                is ChatPush.Message -> {
                    it.setContentText(conversationHelper.getLastReply(context))
                        .setStyle(createMessagingStyle(conversationHelper))
                }
                is ChatPush.Add -> {
                    val addMessage = createAddMessage(conversationHelper)
                    it.setContentText(addMessage).setStyle(createBigTextStyle(addMessage))
                }
                is ChatPush.Invite -> {
                    val inviteMessage = createInviteMessage(conversationHelper, chatPushData.senderName)
                    it.setContentText(inviteMessage).setStyle(createBigTextStyle(inviteMessage))
                }
            }
        }

        // The result carries the conversation id together with the built notification.
        return PushProcessingResult.Processed(
            99,
            conversation.id,
            notification
        )
    }
}
