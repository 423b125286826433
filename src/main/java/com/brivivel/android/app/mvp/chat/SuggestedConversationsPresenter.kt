/*
 * Takes the chosen participants and returns the conversations found, or reports that none exist.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.Presenter

/**
 * Finds the existing conversations with the chosen participants.
 */
interface SuggestedConversationsPresenter : Presenter<SuggestedConversationsPresenter.View> {
    fun findByParticipants(participants: List<ChatParticipant>)

    interface View {
        fun onSuggestionsFound(suggestions: List<SuggestedConversationListItem>)
        fun onSuggestionsNotFound()
    }
}
