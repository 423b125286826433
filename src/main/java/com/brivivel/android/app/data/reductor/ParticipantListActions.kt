/*
 * Declares action creators for the participant list. Each method is tagged with one of the type
 * constants below, and its arguments become the action's payload. The names and parameters match
 * ParticipantListReducer's handlers, minus the state argument, so each reload, page result,
 * load-more, block or unblock dispatched here drives the matching state change.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.yheriatovych.reductor.Action

import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface ParticipantListActions {
    companion object {
        const val RELOAD = "PARTICIPANT_LIST_RELOAD"
        const val UPDATE_STATUS = "PARTICIPANT_LIST_UPDATE_STATUS"
        const val LIST_UPDATED = "PARTICIPANT_LIST_UPDATED"
        const val LOAD_MORE = "PARTICIPANT_LIST_LOAD_MORE"
        const val BLOCK = "PARTICIPANT_LIST_BLOCK"
        const val UNBLOCK = "PARTICIPANT_LIST_UNBLOCK"
    }

    @ActionCreator.Action(RELOAD)
    fun reload(conversationId: String, statuses: ChatParticipantStatuses): Action

    @ActionCreator.Action(UPDATE_STATUS)
    fun updateStatus(status: ParticipantListStatus): Action

    /**
     * Reports one fetched page; the reducer keeps nextCursor only when hasNext is true.
     */
    @ActionCreator.Action(LIST_UPDATED)
    fun onListUpdated(participants: List<ChatParticipant>, hasNext: Boolean, nextCursor: String?, totalCount: Int): Action

    @ActionCreator.Action(LOAD_MORE)
    fun loadMore(): Action

    @ActionCreator.Action(BLOCK)
    fun block(participant: ChatParticipant): Action

    @ActionCreator.Action(UNBLOCK)
    fun unblock(participant: ChatParticipant): Action
}
