/*
 * Tracks a conversation search as a result list plus a status that wraps the status before it. A
 * search request starts with no results, and completion stores the found outlines with the request
 * status wrapped inside. An error wraps whatever status was current and keeps the earlier results.
 * onClear returns to the initial state.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ConversationOutline
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer
import kotlin.jvm.JvmStatic

abstract class ConversationSearchReducer : Reducer<ConversationSearchState> {

    override abstract fun reduce(state: ConversationSearchState, action: Action): ConversationSearchState

    fun searchByParticipants(state: ConversationSearchState, participantIds: List<String>): ConversationSearchState {
        return ConversationSearchState(
                status = ConversationSearchStatus.SearchByParticipants(participantIds))
    }

    fun onSearchCompleted(state: ConversationSearchState, conversations: List<ConversationOutline>)
            : ConversationSearchState {
        // SearchByParticipants([a, b]) becomes Completed(SearchByParticipants([a, b])), which
        // keeps the query that produced these results.
        return ConversationSearchState(conversations, ConversationSearchStatus.Completed(state.status))
    }

    fun onError(state: ConversationSearchState, error: Throwable): ConversationSearchState {
        // copy keeps the existing conversations while the status records the failure.
        return state.copy(status = ConversationSearchStatus.Error(error, state.status))
    }

    fun onClear(state: ConversationSearchState): ConversationSearchState {
        return initialState()
    }

    companion object {

        @JvmStatic
        fun create(): ConversationSearchReducer {
            return ConversationSearchReducerImpl()
        }

        @JvmStatic
        fun initialState(): ConversationSearchState {
            return ConversationSearchState()
        }
    }
}
