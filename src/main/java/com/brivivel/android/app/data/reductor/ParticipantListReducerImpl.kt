/*
 * Routes each participant list action to the ParticipantListReducer method for its type, passing
 * the action's values in the order they were packed. A null state is first replaced by
 * initialState(), and any other type returns the state unchanged.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each participant list action to the ParticipantListReducer method of the same name.
 */
internal class ParticipantListReducerImpl : ParticipantListReducer() {

    override fun reduce(state: ParticipantListState?, action: Action): ParticipantListState {
        val s = state ?: initialState()
        return when (action.type) {
            ParticipantListActions.RELOAD -> reload(s, action.getValue(0), action.getValue(1))
            ParticipantListActions.UPDATE_STATUS -> updateStatus(s, action.getValue(0))
            // LIST_UPDATED carries four values, and onListUpdated must take them in the same
            // order.
            ParticipantListActions.LIST_UPDATED -> onListUpdated(s, action.getValue(0), action.getValue(1),
                    action.getValue(2), action.getValue(3))
            ParticipantListActions.LOAD_MORE -> loadMore(s)
            ParticipantListActions.BLOCK -> block(s, action.getValue(0))
            ParticipantListActions.UNBLOCK -> unblock(s, action.getValue(0))
            "META_ACTION_CLEAR" -> clear(s, action.getValue(0))
            else -> s
        }
    }
}
