package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each chat-permissions action to the ChatPermissionsReducer method of the same name.
 */
internal class ChatPermissionsReducerImpl : ChatPermissionsReducer() {

    override fun reduce(state: ChatPermissionsState?, action: Action): ChatPermissionsState {
        val s = state ?: initial()
        return when (action.type) {
            ChatPermissionsActions.UPDATE -> update(s)
            ChatPermissionsActions.UPDATED -> updated(s, action.getValue(0))
            else -> s
        }
    }
}
