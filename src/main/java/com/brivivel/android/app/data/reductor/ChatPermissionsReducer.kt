/*
 * Reduces chat permission state in two steps: update marks a refresh as in progress, and updated
 * replaces the whole state with the event permissions from the response and clears that flag.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ConversationCreationPermissions
import com.yheriatovych.reductor.Reducer

abstract class ChatPermissionsReducer : Reducer<ChatPermissionsState> {

    fun initial(): ChatPermissionsState = ChatPermissionsState()

    fun update(state: ChatPermissionsState): ChatPermissionsState {
        return state.copy(updating = true)
    }

    /**
     * Builds a fresh state rather than copying, so only the event set from the response is kept.
     */
    fun updated(state: ChatPermissionsState, permissions: ConversationCreationPermissions): ChatPermissionsState
            = ChatPermissionsState(
            permissions = permissions.event,
            updating = false
    )

    companion object {
        @JvmStatic
        fun create(): ChatPermissionsReducer {
            return ChatPermissionsReducerImpl()
        }
    }
}
