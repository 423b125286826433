package com.brivivel.android.app.data.tornezo

import com.brivivel.android.app.model.chat.ConversationOutline
import com.yheriatovych.tornezo.Action
import h.s.a.j.a

@a
interface ConversationSearchActions {

    @a.a_2(SEARCH_BY_PARTICIPANTS)
    fun searchByParticipants(participantIds: List<String>): Action

    @a.a_2(SEARCH_CLEAR)
    fun clear(): Action

    @a.a_2(SEARCH_FAILED)
    fun onSearchFailed(error: Throwable): Action

    @a.a_2(SEARCH_COMPLETED)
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
