/*
 * Maps the four search action types to ConversationSearchReducer methods. A search, its result or
 * its failure passes value 0 on, a clear passes none, and any other type leaves the non-null state
 * as it is.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each conversation search action to the ConversationSearchReducer method that handles it.
 */
internal class ConversationSearchReducerImpl : ConversationSearchReducer() {

    override fun reduce(state: ConversationSearchState, action: Action): ConversationSearchState {
        return when (action.type) {
            ConversationSearchActions.SEARCH_BY_PARTICIPANTS -> searchByParticipants(state, action.getValue(0))
            ConversationSearchActions.SEARCH_COMPLETED -> onSearchCompleted(state, action.getValue(0))
            ConversationSearchActions.SEARCH_FAILED -> onError(state, action.getValue(0))
            ConversationSearchActions.SEARCH_CLEAR -> onClear(state)
            else -> state
        }
    }
}
