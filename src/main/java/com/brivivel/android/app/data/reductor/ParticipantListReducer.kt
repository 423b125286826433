/*
 * Computes participant list state transitions. Reload starts or restarts a list, and onListUpdated
 * stores a fetched page and returns to Idle. Load-more, block and unblock record the pending work
 * in status. Each method returns a new state, through copy or a fresh instance, and leaves its
 * input unchanged.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.persistance.Persister
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer
import kotlin.jvm.JvmStatic

abstract class ParticipantListReducer : Reducer<ParticipantListState> {
    fun reload(state: ParticipantListState, conversationId: String, statuses: ChatParticipantStatuses): ParticipantListState {
        // A different conversation or status filter discards the old list. For example, switching
        // from conversation "a" to "b" empties participants, clears the cursor and sets totalCount
        // to 0.
        if (conversationId != state.conversationId || statuses != state.participantStatuses) {
            return ParticipantListState(
                    conversationId = conversationId,
                    participantStatuses = statuses,
                    status = ParticipantListStatus.Reloading
            )
        } else {
            // The same conversation and filter keep the loaded participants visible while the
            // reload runs.
            return state.copy(status = ParticipantListStatus.Reloading)
        }
    }

    fun updateStatus(state: ParticipantListState, status: ParticipantListStatus): ParticipantListState {
        return state.copy(status = status)
    }

    fun onListUpdated(state: ParticipantListState, participants: List<ChatParticipant>, hasNext: Boolean, nextCursor: String?, totalCount: Int): ParticipantListState {
        return state.copy(
                participants = participants,
                hasNext = hasNext,
                nextCursor = if (hasNext) nextCursor else null,
                totalCount = totalCount,
                status = ParticipantListStatus.Idle
        )
    }

    fun loadMore(state: ParticipantListState): ParticipantListState {
        // With no next page or no cursor, the state is returned unchanged, so repeated load-more
        // requests at the end do nothing.
        if (!state.hasNext || state.nextCursor == null) {
            return state
        } else {
            return state.copy(status = ParticipantListStatus.Loading(state.nextCursor))
        }
    }

    fun block(state: ParticipantListState, participant: ChatParticipant): ParticipantListState {
        return state.copy(status = ParticipantListStatus.Blocking(listOf(participant)))
    }

    fun unblock(state: ParticipantListState, participant: ChatParticipant): ParticipantListState {
        return state.copy(status = ParticipantListStatus.Unblocking(listOf(participant)))
    }

    /**
     * Resets to the initial state, whatever the current state is.
     */
    fun clear(state: ParticipantListState, persister: Persister): ParticipantListState {
        return initialState()
    }

    companion object {
        @JvmStatic fun initialState() = ParticipantListState()
        @JvmStatic fun create(): ParticipantListReducer = ParticipantListReducerImpl()
    }
}
