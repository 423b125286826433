/*
 * Drives the list of the user's conversations. The view asks for paging, refresh, mute, clear,
 * leave, enabling messaging and opening one. It hears of the messaging state, list status, full
 * invalidation or a diff of the list. An opening comes back as onOpenConversation with an
 * isExternal flag.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.conversations.ConversationListDiffEvaluator
import com.brivivel.android.app.adapters.chat.conversations.ConversationListItem
import com.brivivel.android.app.data.reductor.meta.ConversationListStatus
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.Presenter

/**
 * The user's conversations: paging, mute, clear, leave and opening one.
 */
interface ConversationListPresenter : Presenter<ConversationListPresenter.View> {
    fun switchMute(conversation: Conversation)
    fun clear(conversation: Conversation)
    fun leave(conversation: Conversation)
    fun enableMessaging()
    fun loadMore()
    fun refresh()
    /**
     * The shown items go in, and the changes return as a diff evaluator.
     */
    fun updateConversations(oldItems: List<ConversationListItem>)
    fun openConversation(conversation: Conversation)

    interface View {
        fun onMessagingStateUpdated(state: MessagingState)
        fun onStateChanged(status: ConversationListStatus)
        fun onInvalidateConversations()
        fun onConversationsUpdated(diffEvaluator: ConversationListDiffEvaluator)
        fun onOpenConversation(conversation: Conversation, isExternal: Boolean)
    }
}
