package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Action

/**
 * Hands each conversation list action, and the rehydrate and clear of the app's persister, to the
 * ConversationListReducer method that handles it.
 */
internal class ConversationListReducerImpl : ConversationListReducer() {

    override fun reduce(state: ConversationListState?, action: Action): ConversationListState {
        val s = state ?: initialState()
        return when (action.type) {
            ConversationListActions.RELOAD -> reload(s)
            ConversationListActions.LIST_UPDATED -> onListUpdated(s, action.getValue(0), action.getValue(1), action.getValue(2))
            ConversationListActions.LOAD_MORE -> loadMore(s)
            ConversationListActions.UPDATE_STATUS -> updateStatus(s, action.getValue(0))
            ConversationListActions.UNREAD_COUNT_UPDATED -> onUnreadCountUpdated(s, action.getValue(0))
            "META_ACTION_REHYDRATE" -> rehydrate(s, action.getValue(0))
            "META_ACTION_CLEAR" -> clear(s, action.getValue(0))
            else -> s
        }
    }
}
