/*
 * Drives the participants of one conversation, limited to the given statuses. It is attached with
 * both, then the view asks for paging, refresh, adding, blocking and unblocking. It hears of
 * refresh state, a ConversationHelper, a request to update, or a diff of the list.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListDiffEvaluator
import com.brivivel.android.app.adapters.chat.participants.ParticipantListItem
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.utils.ConversationHelper

/**
 * The participants of one conversation with the given statuses: paging, adding and blocking.
 */
interface ParticipantListPresenter : Presenter<ParticipantListPresenter.View> {
    /**
     * Takes the conversation and the participant statuses to list along with the view.
     */
    fun attachView(view: View, conversation: Conversation, statuses: ChatParticipantStatuses)
    fun add(participants: List<ChatParticipant>)
    fun block(participant: ChatParticipant)
    fun unblock(participant: ChatParticipant)
    fun loadMore()
    fun refresh()
    /**
     * The shown items go in, and the changes return through onParticipantsUpdated.
     */
    fun updateParticipantList(oldItems: List<ParticipantListItem>)

    interface View {
        fun onRefreshing(isRefreshing: Boolean)
        fun onConversationUpdated(conversationHelper: ConversationHelper)
        fun onUpdateParticipants()
        fun onParticipantsUpdated(diffEvaluator: ManageableParticipantListDiffEvaluator)
    }
}
