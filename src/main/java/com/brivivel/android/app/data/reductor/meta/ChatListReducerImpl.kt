package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Action

/**
 * Hands each chat list action, and the rehydrate of the app's persister, to the ChatListReducer
 * method that handles it.
 */
internal class ChatListReducerImpl : ChatListReducer() {

    override fun reduce(state: ChatListState?, action: Action): ChatListState {
        val s = state ?: initialState()
        return when (action.type) {
            "CHAT_LIST_MARK_ACTIVE" -> markActive(s, action.getValue(0))
            "CHAT_LIST_CLEAR_ACTIVE" -> clearActive(s)
            "CHAT_LIST_UPDATE" -> update(s, action.getValue(0))
            "META_ACTION_REHYDRATE" -> rehydrate(s, action.getValue(0))
            else -> s
        }
    }
}
