/*
 * Creates a conversation from the given params once the presenter has checked messaging. The view
 * hears of progress, the messaging state, an error, or the new conversation.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams

/**
 * Starts a direct or group conversation once messaging is allowed.
 */
interface ConversationCreatePresenter : Presenter<ConversationCreatePresenter.View> {
    fun observeConversationUpdates()
    fun checkPermissions()
    fun createConversation(params: CreateConversationParams)
    fun enableMessaging()

    interface View {
        fun onShowProgress(show: Boolean)
        fun onConversationCreationError()
        fun onConversationCreated(conversation: Conversation)
        fun onMessagingStateReceived(state: MessagingState)
    }
}
