/*
 * Sits between callers and the Reductor store for chats: reads come from the chat cursor (the
 * loaded chat) and the chat list cursor (cached chats by conversation id plus the active id), and
 * every change is dispatched as an action built with Actions.from. Both editMessage and
 * sendMessageTo build a TextMessage and funnel it through sendMessage, so its messaging-enabled
 * check covers them. Dispatches return nothing here, so results show up only as new states on the
 * flows.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.data.reductor.ChatActions
import com.brivivel.android.app.data.reductor.ChatState
import com.brivivel.android.app.data.reductor.meta.ChatListActions
import com.brivivel.android.app.data.reductor.meta.ChatListState
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.MessageContent
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

import com.yheriatovych.reductor.Actions

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Provider is a middleware between clients and state management system.
 */

class ChatProvider(
    private val dispatcher: Dispatcher,
    private val chatCursor: Cursor<ChatState>,
    private val chatListCursor: Cursor<ChatListState>,
    private val userProfileProvider: UserProfileProvider){

    fun activate(conversationId: String) {
        dispatcher.dispatch(Actions.from(ChatListActions::class.java).markActive(conversationId))
    }

    fun chatUpdatesFlow(): Flow<ChatState> {
        return chatCursor.asFlow()
    }

    fun clearViewState() {
        // Hands the restored action a default-constructed ChatState rather than the state of any
        // conversation.
        dispatcher.dispatch(Actions.from(ChatActions::class.java).restored(ChatState()))
    }

    fun conversationChatUpdatesFlow(conversationId: String): Flow<ChatState> {
        // Drops emissions that belong to another conversation, so a collector for "a" sees nothing
        // while the chat cursor holds "b".
        return chatUpdatesFlow().filter { it.conversationId == conversationId }
    }

    fun deactivate() {
        dispatcher.dispatch(Actions.from(ChatListActions::class.java).clearActiveMark())
    }

    fun editMessage(message: TextMessage, updatedText: String) {
        // One timestamp serves as both updatedAt and, for unsent messages, createdAt.
        val updatedAt = Date()
        val content = message.content.copy(text = updatedText)
        // sendMessageTo creates messages with an empty id, so a message edited before it gets an
        // id has createdAt moved to the edit time; a message with an id keeps its original
        // createdAt.
        val updatedMessage = message.copy(
                createdAt =  if (message.id.isEmpty()) updatedAt else message.createdAt,
                updatedAt =  updatedAt,
                content = content)

        // The edit goes through sendMessage, so it is silently dropped while messaging is
        // disabled.
        sendMessage(updatedMessage)
    }

    fun getChatState(conversationId: String): ChatState {
        // Lookup order: the loaded chat if it matches, then the cached entry in the chat list,
        // then a new ChatState for that id, so the result is never null.
        val cachedChat = chatCursor.state.takeIf { it.conversationId == conversationId }
            ?: chatListCursor.state.chats[conversationId]
            ?: ChatState(conversationId)

        return cachedChat
    }

    fun isActive(conversationId: String): Boolean {
       return chatListCursor.state.activeConversationId == conversationId
    }

    /**
     * Requests loading of new messages.
     * @return true if loading was dispatched.
     */
    fun loadNewMessages() :Boolean {
        // takeIf yields the state or null, also dispatches only on non-null, and the != null check
        // turns that into the Boolean; e.g. hasNew true but loadingNew already true gives null, no
        // dispatch and false.
        return chatCursor.state.takeIf {
            userProfileProvider.isMessagingEnabled() && it.hasNew && !it.viewState.loadingNew
        }?.also {
            dispatcher.dispatch(Actions.from(ChatActions::class.java).loadNew())
        } != null
    }

    /**
     * Requests loading of older messages.
     * @return true if loading was dispatched.
     */
    fun loadPreviousMessages() : Boolean {
        // Same pattern as loadNewMessages, but older pages are not gated on messaging being
        // enabled.
        return chatCursor.state.takeIf {
            it.hasOld && !it.viewState.loadingOld
        }?.also {
            dispatcher.dispatch(Actions.from(ChatActions::class.java).loadOld())
        } != null
    }

    fun markRead(message: Message) {
        // Already-seen messages produce no read action.
        if (!message.seen) {
            dispatcher.dispatch(Actions.from(ChatActions::class.java).read(message))
        }
    }

    fun reload(unreadMessagesLimit: Int, messageTypes: List<String>) {
        dispatcher.dispatch(Actions.from(ChatActions::class.java).reload(unreadMessagesLimit, messageTypes))
    }

    fun removeMessage(message: TextMessage) {
        // The analytics event is logged before the remove action is dispatched.
        Logbook.logChatDeleteNotDeliveredMessage()
        dispatcher.dispatch(Actions.from(ChatActions::class.java).remove(message))
    }

    fun restore(conversationId: String){
        dispatcher.dispatch(Actions.from(ChatActions::class.java).restore(conversationId))
    }

    fun sendMessage(message: TextMessage) {
        // There is no return value, so callers cannot tell whether the message was dispatched or
        // dropped.
        if (userProfileProvider.isMessagingEnabled()) {
            dispatcher.dispatch(Actions.from(ChatActions::class.java).send(message))
        }
    }

    fun sendMessageTo(conversationId: String, content: MessageContent) {
        // Without a profile the method returns before building a message.
        val profile = userProfileProvider.profile() ?: return
        val createdAt = Date()
        val from = profile.id()
        // With id and rev left empty, this random tag is the only value set here that tells one
        // locally created message from another.
        val internalId = UUID.randomUUID().toString()
        val participant = ChatParticipant.Producer.from(profile)
        val messageToSend = TextMessage(
                id = "",
                rev = "",
                ownerId = from,
                participant = participant,
                conversationId = conversationId,
                createdAt = createdAt,
                type = "internal-created",
                content = content,
                updatedAt = createdAt,
                tag = internalId)
        sendMessage(messageToSend)

    }
}
