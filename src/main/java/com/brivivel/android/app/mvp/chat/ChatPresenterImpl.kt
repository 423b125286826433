/*
 * Drives a chat screen: it merges profile, conversation and chat-state flows into a
 * ConversationHelper for the view, and turns the view's current item list into diffs against a
 * freshly composed list. Both pipelines are throttled to at most one result per second through
 * timestamps that user actions reset to zero, so sends, edits and deletions show without waiting.
 * attachView must run first to set the helper and activate the chat provider. onViewAttached then
 * starts the flows, a channel for list updates and a timer that reloads every five seconds, and
 * detachView stops the timer and channel and deactivates the provider.
 */
package com.brivivel.android.app.mvp.chat

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.brivivel.android.app.adapters.chat.ChatItem
import com.brivivel.android.app.adapters.chat.ChatListComposer
import com.brivivel.android.app.adapters.chat.ChatListDiffEvaluator
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.data.reductor.ChatState
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.MessageConstants
import com.brivivel.android.app.model.chat.messages.MessageContent
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ChatProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.ConversationHelper
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class ChatPresenterImpl(
    private val context: Context,
    private val userProvider: UserProfileProvider,
    private val conversationProvider: ConversationProvider,
    private val chatProvider: ChatProvider
) : BasePresenterKt<ChatPresenter.View>(), ChatPresenter {

    /**
     * Created in onViewAttached and cancelled in detachView; updateMessageList writes into it, so
     * calling that before the view is attached hits an unset lateinit field.
     */
    private lateinit var chatUpdatesChannel: Channel<List<ChatItem>>

    private companion object {
        // Sentinel -1 shared by two fields: as an unread limit it is what join-required
        // conversations reload with, and as a scroll position it means no target has been recorded
        // yet.
        const val ACTION_NO_MESSAGES = -1
        // Period in milliseconds of the timer that calls refresh.
        const val FIFTH_SECONDS = 5000L
        // Minimum gap in milliseconds that applyTimed keeps between two runs stamped on the same
        // timestamp.
        const val MAX_PER_TIME = 1000L
        // Reload limit for every refresh after the first; the first refresh after attachView uses
        // MESSAGES_TO_SHOW_UNLIMITED.
        const val MESSAGES_TO_SHOW_INITIALLY = 40
        const val MESSAGES_TO_SHOW_UNLIMITED = 100
        // Paired with the conversation id as the tag when cancelling this chat's notification.
        const val CHAT_NOTIFICATION_ID = 99
    }

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Time of the last list diff, throttling the updater pipeline; zero lets the next diff run at
     * once.
     */
    private val chatUIUpdateTime = AtomicLong(0L)
    /**
     * Time of the last ConversationHelper rebuild; onConversationHelperUpdated also reads it,
     * where zero means no rebuild is stamped since the last reset.
     */
    private val chatUpdateTime = AtomicLong(0L)

    /**
     * Limit for the next reload; refresh swaps in MESSAGES_TO_SHOW_INITIALLY, so only the first
     * reload uses the value set in attachView.
     */
    private val unreadMessagesLimit = AtomicInteger(ACTION_NO_MESSAGES)
    /**
     * Item position to scroll to after the next diff; -1 until createChat records the new-messages
     * position, after which findScrollPosition consumes it and leaves 0.
     */
    private val scrollPosition = AtomicInteger(ACTION_NO_MESSAGES)

    private lateinit var chatUpdater: Timer
    private var showEventLabel: Boolean = false

    private var conversationHelper: ConversationHelper? = null

    /**
     * Waits until MAX_PER_TIME has passed since the stored timestamp, runs action, then stamps the
     * current time. Example: stamp 10000 and now 10400 give invokeTime 600, so it delays 600 ms; a
     * stamp of 0 gives a negative value and runs at once. Because it suspends inside mapLatest, a
     * pending wait is cancelled when a newer value arrives.
     */
    private suspend fun <T> AtomicLong.applyTimed(action: () -> T): T {
        val invokeTime = this.get() + MAX_PER_TIME - System.currentTimeMillis()
        if (invokeTime > 0) {
            delay(invokeTime)
        }
        return action().also { this.set(System.currentTimeMillis()) }
    }

    private fun conversationId(): String {
        // Empty string while no helper is set.
        return conversationHelper?.conversation?.id ?: ""
    }

    private fun conversationType(helper: ConversationHelper): String {
        // Any type other than public or private is reported as a direct conversation.
        return when (helper.conversation.type) {
            "public" -> "public_group_conversation"
            "private" -> "private_group_conversation"
            else -> "direct_conversation"
        }
    }

    /**
     * Builds the item list from the current chat state: the separator goes after the view state's
     * newMessagesAfterId, the event label shows only with messages, no older ones left and the
     * view asking for it, and the end loader only when the label is hidden. The first compose
     * while scrollPosition is -1 records the new-messages position. Returns an empty list with no
     * helper.
     */
    internal fun createChat(): List<ChatItem> {
        return conversationHelper?.let { helper ->
            val compose = ChatListComposer(helper, context)
            val chatState = chatProvider.getChatState(conversationId())
            val viewState = chatState.viewState
            compose.newMessagesSeparatorAfterId = viewState.newMessagesAfterId
            compose.showEvent = chatState.messages.isNotEmpty()
                && !chatState.hasOld && showEventLabel
            compose.loaderOnEnd = !compose.showEvent && viewState.loadingOld
            compose.loaderOnStart = viewState.loadingNew
            compose.compose().also {
                if (scrollPosition.get() == ACTION_NO_MESSAGES) {
                    scrollPosition.set(compose.newMessagesPosition)
                }
            }
        } ?: emptyList()
    }

    /**
     * Runs the diff eagerly so the evaluator is ready when the view receives it.
     */
    internal fun diffWith(oldChat: List<ChatItem>, newChat: List<ChatItem>): ChatListDiffEvaluator {
        return ChatListDiffEvaluator(oldChat, newChat).also { it.calculate() }
    }

    /**
     * Returns 0 while nothing is recorded; otherwise returns the recorded position once and leaves
     * 0, so later diffs scroll to 0 and createChat records no new target. Example: recorded 12
     * gives 12, the next call gives 0.
     */
    private fun findScrollPosition(): Int {
        return if (scrollPosition.get() == ACTION_NO_MESSAGES) {
            0
        } else {
            scrollPosition.getAndSet(0)
        }
    }

    /**
     * Join-required conversations get -1 in place of the given limit.
     */
    private fun getUnreadLimit(helper: ConversationHelper, defaultLimit: Int): Int {
        return if (helper.isJoinRequired) {
            ACTION_NO_MESSAGES
        } else {
            defaultLimit
        }
    }

    /**
     * True while a reload or paging is in progress; the helper pipeline drops such states.
     */
    internal fun isUpdating(chatState: ChatState): Boolean {
        return with(chatState.viewState) {
            reloading || loadingNew || loadingOld
        }
    }

    /**
     * Join-required and joined helpers update the header and invalidate the list, anything else
     * reports the conversation as left; the helper is stored only while a view is attached.
     */
    private fun onConversationHelperUpdated(updatedHelper: ConversationHelper) {
        view?.let { view ->
            when {
                updatedHelper.isJoinRequired -> {
                    view.onConversationUpdated(updatedHelper)
                    view.onInvalidateMessageList()
                }
                updatedHelper.isJoined -> {
                    view.onConversationUpdated(updatedHelper)
                    view.onInvalidateMessageList()
                    // The keyboard opens only for a conversation without messages while
                    // chatUpdateTime is zero.
                    if (chatUpdateTime.get() == 0L && !updatedHelper.hasMessages()) {
                        view.onShowKeyboard()
                    }
                }
                else -> view.onConversationLeft()
            }
            conversationHelper = updatedHelper
        }
    }

    private fun onMessageDiffReceived(diff: ChatListDiffEvaluator) {
        view?.let { view ->
            if (diff.oldItems.isEmpty()) {
                // if there was no messages disable progress
                view.onShowProgress(false)
            }
            view.onMessageListUpdated(diff)
            view.onMessageListScrollTo(findScrollPosition())
        }
    }

    private fun updateChatImmediately() {
        // when user make any action that triggers chat update
        // we can skip that throttle timeout
        chatUpdateTime.set(0)
        chatUIUpdateTime.set(0)
    }

    private fun withMessages(conversation: Conversation, chatState: ChatState): Conversation {
        // With new messages pending or no read id yet, the conversation keeps its own unread
        // count; otherwise the view state's unread count replaces it.
        return if (chatState.hasNew || chatState.viewState.currentReadId == null) {
            conversation.copy(messages = chatState.messages)
        } else {
            conversation.copy(
                messages = chatState.messages,
                unread = chatState.viewState.unreadMessagesCount
            )
        }
    }

    /**
     * Restores and activates the provider for this conversation, and sets the first reload limit
     * to 100, or -1 when joining is required.
     */
    override fun attachView(view: ChatPresenter.View, conversation: Conversation) {
        val conv = ConversationHelper(conversation, userProvider.profile())
        chatProvider.restore(conv.conversation.id)
        chatProvider.activate(conv.conversation.id)
        unreadMessagesLimit.set(getUnreadLimit(conv, MESSAGES_TO_SHOW_UNLIMITED))
        conversationHelper = conv
        // Runs last so the helper and limit are in place when the view attaches.
        super.attachView(view)
    }

    override fun onViewAttached() {
        notificationManager.cancel(conversationId(), CHAT_NOTIFICATION_ID)

        with(view) {
            if (this != null && conversationHelper != null) {
                onConversationUpdated(conversationHelper!!)
            }
        }

        val profileUpdates = userProvider.profileUpdatesFlow().map { it.profile() }
        val conversationUpdates = conversationProvider.conversationUpdatesFlow(conversationId()).map { it.conversation }
        val chatUpdates = chatProvider.conversationChatUpdatesFlow(conversationId())
        // Only settled states reach the helper pipeline, and repeats with equal message lists are
        // dropped.
        val notUpdatingChat = chatUpdates.filter { !isUpdating(it) }.distinctUntilChanged { old, new ->
            // avoid conversationHelper recreation when messages not updated
            old.messages == new.messages
        }
        // combine emits only after all three flows have emitted once; mapLatest drops a throttled
        // rebuild still waiting when a newer triple arrives.
        launchWithView(
            combine(profileUpdates, conversationUpdates.distinctUntilChanged(), notUpdatingChat) { profile, conversation, chatState ->
                Triple(profile, conversation, chatState)
            }.mapLatest { (profile, conversation, chatState) ->
                chatUpdateTime.applyTimed {
                    ConversationHelper(withMessages(conversation, chatState), profile)
                }
            }
        ) {
            onConversationHelperUpdated(it)
        }

        // Paging states bypass the settled filter so the list is invalidated while loading.
        launchWithView(
            chatUpdates.filter { with(it.viewState) { loadingNew || loadingOld } }
        ) {
            onInvalidateMessageList()
        }

        // Rendezvous channel fed by updateMessageList; each received list is diffed against a
        // newly composed one, throttled and superseded by newer lists.
        val updater = Channel<List<ChatItem>>()
        launchWithView(
            updater.consumeAsFlow().mapLatest { chatList ->
                chatUIUpdateTime.applyTimed {
                    diffWith(chatList, createChat())
                }
            }
        ) {
            onMessageDiffReceived(it)
        }
        this@ChatPresenterImpl.chatUpdatesChannel = updater

        // Non-daemon timer calling refresh at once and then every five seconds on the timer's own
        // thread.
        chatUpdater = Timer(false)
        chatUpdater.schedule(object : TimerTask() {
            override fun run() {
                refresh()
            }
        }, 0, FIFTH_SECONDS)
    }

    override fun clearViewState() {
        chatProvider.clearViewState()
    }

    override fun copyMessage(message: TextMessage) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Message", message.content.text))
    }

    override fun detachView() {
        // The provider is deactivated and the conversation updated before the timer and channel
        // stop, so the timer schedules no further refreshes.
        chatProvider.deactivate()
        conversationProvider.update(conversationId())
        chatUpdater.cancel()
        chatUpdatesChannel.cancel()
        super.detachView()
    }

    override fun editMessage(message: TextMessage, editedText: String) {
        Logbook.logChatEditMessage()
        chatProvider.editMessage(message, editedText)
        // Resets both throttles so the next rebuild and diff run without delay.
        updateChatImmediately()
    }

    override fun joinConversation() {
        conversationHelper?.let {
            conversationProvider.join(it.conversation)
        }
    }

    override fun leaveConversation() {
        conversationHelper?.let {
            Logbook.logChatLeaveConversation()
            conversationProvider.leave(it.conversation)
        }
    }

    override fun loadNewMessages() {
        chatProvider.loadNewMessages()
    }

    override fun loadPreviousMessages() {
        chatProvider.loadPreviousMessages()
    }

    override fun readMessage(message: Message) {
        conversationHelper?.let {
            if (!it.isJoinRequired) {
                chatProvider.markRead(message)
                notificationManager.cancel(conversationId(), CHAT_NOTIFICATION_ID)
            }
        }
    }

    override fun refresh() {
        conversationHelper?.let {
            // Permission to block participants selects the admin message-type set.
            val messageTypes = if (it.isParticipantsBlockingAllowed) {
                MessageConstants.forAdmins()
            } else {
                MessageConstants.forParticipants()
            }

            // First refresh after attach reloads 100, later ones 40; join-required conversations
            // reload with -1 either way.
            val limit = getUnreadLimit(it, unreadMessagesLimit.getAndSet(MESSAGES_TO_SHOW_INITIALLY))
            chatProvider.reload(limit, messageTypes)
            conversationProvider.update(conversationId())
        }
    }

    override fun removeMessage(message: TextMessage) {
        Logbook.logChatDeleteMessage()
        chatProvider.removeMessage(message)
        updateChatImmediately()
    }

    override fun resendMessage(message: TextMessage) {
        Logbook.logChatRetrySendMessage()
        chatProvider.sendMessage(message)
        updateChatImmediately()
    }

    override fun sendMessage(text: String, attachedMessage: TextMessage?) {
        conversationHelper?.let {
            Logbook.logChatSendMessage(conversationType(it))
            // At most one attachment: the given message, or none when it is null.
            val attachments = attachedMessage?.let { listOf(attachedMessage) }.orEmpty()
            val contents = MessageContent(text, attachments)
            chatProvider.sendMessageTo(conversationId(), contents)
            updateChatImmediately()
        }
    }

    override fun switchMute() {
        conversationHelper?.let {
            val type = conversationType(it)
            if (it.isMuted) {
                Logbook.logChatUnmute(type)
            } else {
                Logbook.logChatMute(type)
            }
            conversationProvider.switchMute(it.conversation)
        }
    }

    override fun updateMessageList(oldMessages: List<ChatItem>, showEvent: Boolean) {
        showEventLabel = showEvent
        // Hands over the list the view shows so the updater diffs it against a fresh compose.
        chatUpdatesChannel.safeOffer(oldMessages)
    }
}
