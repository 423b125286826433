/*
 * Drives one conversation's message screen. It is attached with the conversation, then the view
 * calls to page older or newer messages and to send, edit, resend, copy or remove text messages.
 * It also reports reads, joins, leaves and toggles mute. Updates come back as a
 * ConversationHelper, a diff or full invalidation of the message list, a scroll position,
 * progress, or a request to show the keyboard.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.ChatItem
import com.brivivel.android.app.adapters.chat.ChatListDiffEvaluator
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.utils.ConversationHelper

/**
 * The messages of one conversation: history, sending, editing, removing and reading.
 */
interface ChatPresenter : Presenter<ChatPresenter.View> {
    /**
     * Takes the conversation along with the view.
     */
    fun attachView(view: View, conversation: Conversation)
    fun clearViewState()
    fun copyMessage(message: TextMessage)
    fun editMessage(message: TextMessage, editedText: String)
    fun joinConversation()
    fun leaveConversation()
    fun loadNewMessages()
    fun loadPreviousMessages()
    fun readMessage(message: Message)
    fun refresh()
    fun removeMessage(message: TextMessage)
    fun resendMessage(message: TextMessage)
    /**
     * The attached message is nullable, so a text can be sent with another text message attached
     * or alone.
     */
    fun sendMessage(text: String, attachedMessage: TextMessage?)
    fun switchMute()
    /**
     * The messages shown now go in, and the changes return through onMessageListUpdated.
     */
    fun updateMessageList(oldMessages: List<ChatItem>, showEvent: Boolean)

    interface View {
        fun onConversationUpdated(conversationHelper: ConversationHelper)
        fun onConversationLeft()
        fun onInvalidateMessageList()
        fun onMessageListUpdated(diffEvaluator: ChatListDiffEvaluator)
        fun onMessageListScrollTo(messagePosition: Int)
        fun onShowProgress(show: Boolean)
        fun onShowKeyboard()
    }
}
