/*
 * Routes each chat action, by its type string, to the ChatReducer method that handles it, passing
 * the action's values by position. A null state is first replaced by initialState(). Types not
 * listed, CHAT_RESTORE among them, return the state unchanged.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each chat action to the ChatReducer method that handles it.
 */
internal class ChatReducerImpl : ChatReducer() {

    /**
     * getValue takes its type from the parameter it fills. The value order must therefore match
     * the ChatActions parameters, for example reload's limit at 0 and its types at 1.
     */
    override fun reduce(state: ChatState?, action: Action): ChatState {
        val s = state ?: initialState()
        return when (action.type) {
            "CHAT_LOAD_NEW" -> loadNew(s)
            "CHAT_NEW_LOADED" -> onNewLoaded(s, action.getValue(0))
            "CHAT_LOAD_OLD" -> loadOld(s)
            "CHAT_OLD_LOADED" -> onOldLoaded(s, action.getValue(0))
            "CHAT_RELOAD" -> reload(s, action.getValue(0), action.getValue(1))
            "CHAT_RELOADED" -> onReloaded(s, action.getValue(0))
            "CHAT_RESTORED" -> onRestored(s, action.getValue(0))
            "CHAT_SEND_MESSAGE" -> sendMessage(s, action.getValue(0))
            "CHAT_MESSAGE_UPDATED" -> messageUpdated(s, action.getValue(0))
            "CHAT_MESSAGE_READ" -> onMessageRead(s, action.getValue(0))
            "CHAT_READ_MESSAGE" -> readMessage(s, action.getValue(0))
            "CHAT_REMOVE_MESSAGE" -> removeMessage(s, action.getValue(0))
            else -> s
        }
    }
}
