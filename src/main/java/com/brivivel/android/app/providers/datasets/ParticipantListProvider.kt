/*
 * Wraps the participant list cursor. State can be read directly or as a flow, and reload, paging,
 * block and unblock requests are dispatched as ParticipantListActions built through Actions.from.
 * Reload and loadMore read the current state first so they don't dispatch duplicate requests.
 * Block and unblock dispatch on every call.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ParticipantListActions
import com.brivivel.android.app.data.reductor.ParticipantListState
import com.brivivel.android.app.data.reductor.ParticipantListStatus
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Actions
import kotlinx.coroutines.flow.Flow

class ParticipantListProvider(private val dispatcher: Dispatcher,
                              private val participantListStateCursor: Cursor<ParticipantListState>) {

    fun getState(): ParticipantListState = participantListStateCursor.state

    fun participantListUpdatesFlow(): Flow<ParticipantListState> = participantListStateCursor.asFlow()

    fun reload(conversationId: String, statuses: ChatParticipantStatuses) {
        val state = participantListStateCursor.state
        // Skips only when the same conversation is already Reloading. A reload for a different
        // conversation dispatches even while another reload runs, e.g. state "c1" Reloading and
        // reload("c2") still dispatches.
        if (!(state.conversationId == conversationId && state.status == ParticipantListStatus.Reloading)) {
            dispatcher.dispatch(Actions.from(ParticipantListActions::class.java).reload(conversationId, statuses))
        }
    }

    fun loadMore() {
        val state = participantListStateCursor.state
        // Paging needs an Idle status and a next page. A call made during any other status, or
        // when hasNext is false, does nothing.
        if (state.status == ParticipantListStatus.Idle && state.hasNext) {
            dispatcher.dispatch(Actions.from(ParticipantListActions::class.java).loadMore())
        }
    }

    fun block(participant: ChatParticipant) {
        // No state check here, so repeated calls for the same participant each dispatch an action.
        dispatcher.dispatch(Actions.from(ParticipantListActions::class.java).block(participant))
    }

    fun unblock(participant: ChatParticipant) {
        dispatcher.dispatch(Actions.from(ParticipantListActions::class.java).unblock(participant))
    }
}
