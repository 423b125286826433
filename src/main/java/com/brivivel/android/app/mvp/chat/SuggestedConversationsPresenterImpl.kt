/*
 * Turns conversation search updates into suggestion lists for the attached view.
 * findByParticipants starts a search and records the participant ids. The flow subscribed in
 * onViewAttached keeps only updates whose status refers to exactly those ids, reading the field
 * again at each emission. A matching update becomes either a not-found callback or a list of
 * progress, title and conversation items.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.android.app.data.reductor.ConversationSearchState
import com.brivivel.android.app.data.reductor.ConversationSearchStatus
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ConversationListProvider

import kotlinx.coroutines.flow.filter

class SuggestedConversationsPresenterImpl(
        private val conversationListProvider: ConversationListProvider
) : SuggestedConversationsPresenter, BasePresenterKt<SuggestedConversationsPresenter.View>() {

    /**
     * Ids of the latest search; while this is empty, the filter lets no update through.
     */
    private var participantIds: List<String> = emptyList()

    override fun onViewAttached() {
        // Only pass on search updates for the participants last searched for
        val conversationStatusFlow = conversationListProvider.conversationSearchUpdatesFlow()
                .filter { participantIds.isNotEmpty() && it.isForParticipants(participantIds) }

        // A completed search with no conversations is the only not-found case; an update for a
        // search still in progress shows a progress row.
        launchWithView(conversationStatusFlow) { view, status ->
            if (status.status is ConversationSearchStatus.Completed &&
                    status.conversations.isEmpty()) {
                view.onSuggestionsNotFound()
            } else {
                view.onSuggestionsFound(status.toSuggestionsList())
            }
        }
    }

    override fun findByParticipants(participants: List<ChatParticipant>) {
        val ids = participants.map { it.id }
        conversationListProvider.search(ids)
        // Stored after the search call, replacing earlier ids so that updates for an older search
        // are filtered out.
        participantIds = ids
    }

    /**
     * Lists compare by order and elements, so [a, b] does not match [b, a]; a completed status
     * matches through the search that led to it.
     */
    private fun ConversationSearchState.isForParticipants(participantIds: List<String>): Boolean {
        return when (status) {
            is ConversationSearchStatus.Completed ->
                status.previousStatus is ConversationSearchStatus.SearchByParticipants && status.previousStatus.participantIds == participantIds
            is ConversationSearchStatus.SearchByParticipants ->
                status.participantIds == participantIds
            else -> false
        }
    }

    /**
     * For example, a completed state with three conversations yields four items: a title carrying
     * 3, then one item per conversation.
     */
    private fun ConversationSearchState.toSuggestionsList(): List<SuggestedConversationListItem> {
        return mutableListOf<SuggestedConversationListItem>().apply {
            if (status is ConversationSearchStatus.SearchByParticipants) {
                add(SuggestedConversationListItem.ProgressItem)
            } else {
                add(SuggestedConversationListItem.TitleItem(conversations.size))
                addAll(conversations.map { SuggestedConversationListItem.SuggestedItem(it) })
            }
        }
    }
}
