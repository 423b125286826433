/*
 * Declares the action creators for conversation search: a request by participant ids, its
 * completed or failed outcome, and a clear. ConversationSearchEpics builds them through
 * Actions.from.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ConversationOutline
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface ConversationSearchActions {

    /**
     * ConversationSearchEpics reads the participant list back by position, as values[0], so it
     * must stay the first argument.
     */
    @ActionCreator.Action(SEARCH_BY_PARTICIPANTS)
    fun searchByParticipants(participantIds: List<String>): Action

    @ActionCreator.Action(SEARCH_CLEAR)
    fun clear(): Action

    /**
     * Emitted by ConversationSearchEpics when the RPC call fails.
     */
    @ActionCreator.Action(SEARCH_FAILED)
    fun onSearchFailed(error: Throwable): Action

    @ActionCreator.Action(SEARCH_COMPLETED)
    fun onSearchCompleted(conversations: List<ConversationOutline>): Action

    /**
     * Prefixed CONVERSATION_SEARCH_ so SEARCH_CLEAR never matches ConversationActions.CLEAR.
     */
    companion object {
        const val SEARCH_BY_PARTICIPANTS = "CONVERSATION_SEARCH_BY_PARTICIPANTS"
        const val SEARCH_FAILED = "CONVERSATION_SEARCH_FAILED"
        const val SEARCH_COMPLETED = "CONVERSATION_SEARCH_COMPLETED"
        const val SEARCH_CLEAR = "CONVERSATION_SEARCH_CLEAR"
    }
}
