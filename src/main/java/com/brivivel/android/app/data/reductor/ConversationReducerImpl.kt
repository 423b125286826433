/*
 * Routes each ConversationActions type to the ConversationReducer method of the same name, passing
 * the action's values by position. Any other type returns the state untouched. Unlike the chat
 * reducer, reduce takes a non-null state and has no fallback for a missing one.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each conversation action to the ConversationReducer method of the same name.
 */
internal class ConversationReducerImpl : ConversationReducer() {

    override fun reduce(state: ConversationsState, action: Action): ConversationsState {
        return when (action.type) {
            ConversationActions.CREATE -> create(state, action.getValue(0))
            ConversationActions.CREATED -> created(state, action.getValue(0))
            ConversationActions.UPDATED -> updated(state, action.getValue(0))
            ConversationActions.SELECT -> select(state, action.getValue(0))
            ConversationActions.JOIN -> join(state, action.getValue(0))
            // LEAVE and EDIT read two values and ERROR reads three, in the order the action was
            // created with.
            ConversationActions.LEAVE -> leave(state, action.getValue(0), action.getValue(1))
            ConversationActions.LEFT -> left(state, action.getValue(0))
            ConversationActions.EDIT -> edit(state, action.getValue(0), action.getValue(1))
            ConversationActions.EDITED -> edited(state, action.getValue(0))
            ConversationActions.CLEAR -> clear(state, action.getValue(0))
            ConversationActions.CLEAR_STATUS -> clearStatus(state, action.getValue(0))
            ConversationActions.CLEARED -> cleared(state, action.getValue(0))
            ConversationActions.ERROR -> error(state, action.getValue(0), action.getValue(1), action.getValue(2))
            ConversationActions.SWITCH_MUTE -> switchMute(state, action.getValue(0))
            else -> state
        }
    }
}
