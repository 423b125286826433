/*
 * Turns participant-list actions into follow-up actions for a reductor store. Each epic filters
 * the action stream by type, reads participant state through the cursor, calls RpcApi where
 * needed, and emits an onListUpdated or updateStatus action. Block and unblock use flatMap, so
 * overlapping requests all run to completion, while reload, loadMore and the other epics use
 * switchMap, so a newer action drops the older inner stream. Fetched pages and block/unblock
 * results are folded into the current list by merge, and failures emit an Error status holding the
 * status to fall back to.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import timber.log.Timber
import rx.Observable

class ParticipantListEpics {

    /**
     * Actions.from builds an implementation of ParticipantListActions whose methods return Action
     * objects; every action emitted here is made through it.
     */
    internal val participantListActions = Actions.from(ParticipantListActions::class.java)

    fun blockParticipant(rpcApi: RpcApi): AppStageEpic {
        return AppStageEpic { action, cursor ->
            action.filter(Epics.ofType("PARTICIPANT_LIST_BLOCK")).flatMap {
                // Only the first action value is read, so each block request covers exactly one
                // participant.
                val participantsToBlock = listOf(it.values[0] as ChatParticipant)
                // This snapshot supplies the conversation id and the fallback status used if the
                // request fails.
                val listState = cursor.state.participants()
                // The success action is built from the state current when the response returns,
                // not from this snapshot.
                rpcApi.blockParticipants(listState.conversationId, participantsToBlock.map { it.id })
                        .andThen(Observable.defer { Observable.just(onParticipantsBlocked(cursor.state.participants(), participantsToBlock.asBlocked())) })
                        .onErrorResumeNext { val previousStatus = listState.status

                            Timber.d(it, "Unable to block participants $participantsToBlock")
                            // The Error keeps the status captured before the request, not the
                            // status at the moment of failure.
                            toStateActionObservable(ParticipantListStatus.Error(previousStatus, it))
                        }
            }
        }
    }

    fun unblockParticipant(rpcApi: RpcApi): AppStageEpic {
        return AppStageEpic { action, cursor ->
            action.filter(Epics.ofType("PARTICIPANT_LIST_UNBLOCK")).flatMap {
                val participantsToUnblock = listOf(it.values[0] as ChatParticipant)
                val listState = cursor.state.participants()
                // Unblocked participants are copied with state "joined" before being folded into
                // the list, mirroring how blocking marks them "blocked".
                rpcApi.unblockParticipants(listState.conversationId, participantsToUnblock.map { it.id })
                        .andThen(Observable.defer { Observable.just(onParticipantsUnblocked(cursor.state.participants(), participantsToUnblock.asJoined())) })
                        .onErrorResumeNext { val previousStatus = listState.status

                            Timber.d(it, "Unable to unblock participants $participantsToUnblock")
                            toStateActionObservable(ParticipantListStatus.Error(previousStatus, it))
                        }
            }
        }
    }

    fun updateStatus(): AppStageEpic {
        return AppStageEpic { action, cursor ->
            action.filter(Epics.ofType("PARTICIPANT_LIST_UPDATE_STATUS")).switchMap {
                // The first action value must be a ParticipantListStatus, or the cast throws.
                val newStatus = (it.values[0] as ParticipantListStatus)

                // An Error status is answered at once with Idle, so it stays in state only until
                // this epic reacts; any other status produces nothing.
                when (newStatus) {
                    is ParticipantListStatus.Error -> toStateActionObservable(ParticipantListStatus.Idle)
                    else -> Observable.empty()
                }
            }
        }
    }

    fun onConversationLeft(): AppStageEpic {
        return AppStageEpic { action, cursor ->
            action.filter(Epics.ofType("CONVERSATION_LEFT")).switchMap {
                // The displayed conversation id is read when CONVERSATION_LEFT arrives, not when
                // the list was loaded.
                val conversationId = cursor.state.participants().conversationId

                val conversation = it.values[0] as Conversation

                // Clear the list only when the conversation being shown was left
                if (conversation.id == conversationId) {
                    // Clearing means an empty list, no next page, a null cursor and a total of 0.
                    participantListActions.onListUpdated(emptyList(), false, null, 0).toObservable()
                } else {
                    Observable.empty()
                }
            }
        }
    }

    fun reload(rpcApi: RpcApi): AppStageEpic {
        return AppStageEpic { action, cursor ->
            action.filter(Epics.ofType("PARTICIPANT_LIST_RELOAD")).switchMap {
                // Values are positional: index 0 is the conversation id and index 1 the status
                // filter.
                val conversationId = it.values[0] as String
                val participantStatuses = it.values[1] as ChatParticipantStatuses

                // Fetches a first page of 50 that replaces the list outright; a failure falls back
                // to Reloading as the previous status.
                rpcApi
                        .fetchParticipantsInitial(conversationId, 50, participantStatuses)
                        .flatMapObservable{ toStateActionObservable(it) }
                        .onErrorResumeNext { Timber.d(it, "Unable to reload participants"); toStateActionObservable(ParticipantListStatus.Error(ParticipantListStatus.Reloading, it)) }
            }
        }
    }

    fun loadMore(rpcApi: RpcApi): AppStageEpic {
        return AppStageEpic { action, cursor ->
            action.filter(Epics.ofType("PARTICIPANT_LIST_LOAD_MORE")).switchMap {
                val previousState = cursor.state.participants()
                // A null cursor means there is no further page, so the action is ignored.
                val nextPageCursor = previousState.nextCursor

                if (nextPageCursor != null) {
                    // The page is merged into the participants from the snapshot taken when the
                    // action arrived, not the state at response time.
                    rpcApi.fetchParticipantsPage(nextPageCursor)
                            .flatMapObservable{ toStateActionObservable(it, previousState.participants) }
                            .onErrorResumeNext { Timber.d(it, "Unable to load next participants page"); toStateActionObservable(ParticipantListStatus.Error(previousState.status, it)) }
                } else {
                    Observable.empty()
                }
            }
        }
    }

    /**
     * Copies each participant with a new state; the input list and its elements are left
     * unchanged.
     */
    internal fun List<ChatParticipant>.asBlocked(): List<ChatParticipant> = map { it.copy(state = "blocked") }
    internal fun List<ChatParticipant>.asJoined(): List<ChatParticipant> = map { it.copy(state = "joined") }

    /**
     * Merges by id, so a page that repeats an already-listed participant updates that entry
     * instead of duplicating it.
     */
    internal fun toStateActionObservable(participants: PaginatedListResponse<ChatParticipant>, previousParticipants: List<ChatParticipant>): Observable<Action> {
        return participantListActions.onListUpdated(merge(previousParticipants, participants.items), participants.hasNext, participants.nextPageCursor, participants.totalCount).toObservable()
    }

    // Replaces participants with a matching id and appends the others
    private fun merge(oldList: List<ChatParticipant>, newList: List<ChatParticipant>): List<ChatParticipant> {
        // Works on a copy, so the list held in state is never mutated.
        val mergedList = oldList.toMutableList()

        newList.forEach {
            // Linear search per new item. Example: old [a, b] and new [b', c] give [a, b', c].
            val position = mergedList.indexOfFirst { item -> item.id == it.id }

            if (position == -1) {
                mergedList.add(it)
            } else {
                mergedList[position] = it
            }
        }

        return mergedList
    }

    /**
     * Replaces the list with the fetched items, with no merge.
     */
    private fun toStateActionObservable(participants: PaginatedListResponse<ChatParticipant>): Observable<Action> {
        return participantListActions.onListUpdated(participants.items, participants.hasNext, participants.nextPageCursor, participants.totalCount).toObservable()
    }

    private fun toStateActionObservable(status: ParticipantListStatus): Observable<Action> {
        return participantListActions.updateStatus(status).toObservable()
    }

    internal fun onParticipantsBlocked(state: ParticipantListState, blockedParticipants: List<ChatParticipant>): Action {
        // The selected tabs decide whether a changed participant stays in the shown list, leaves
        // it or joins it.
        val selectedTabs = state.participantStatuses.statuses
        val blockedParticipantsId = blockedParticipants.map { it.id }

        // With both tabs shown, blocking only changes entries in place, so the total is unchanged.
        return if (selectedTabs.containsAll(listOf("blocked", "joined"))) {
            val newParticipants = merge(state.participants, blockedParticipants)
            participantListActions.onListUpdated(newParticipants, state.hasNext, state.nextCursor, state.totalCount)
        } else if (selectedTabs.contains("joined")) {
            // Only the joined tab is shown, so blocked participants drop out of the list.
            val newParticipants = state.participants.filter { !blockedParticipantsId.contains(it.id)  }

            // Example: total 30, one shown participant blocked gives delta 1 and total 29; a
            // participant not in the list gives delta 0.
            val delta = state.participants.size - newParticipants.size

            participantListActions.onListUpdated(newParticipants, state.hasNext, state.nextCursor, state.totalCount - delta)
        } else if (selectedTabs.contains("blocked")) {
            // Only the blocked tab is shown, so the newly blocked participant is added if it is
            // not already listed.
            val newParticipants = merge(state.participants, blockedParticipants)

            // Delta is 1 when merge appended a participant and 0 when it replaced an existing
            // entry.
            val delta = newParticipants.size - state.participants.size

            participantListActions.onListUpdated(newParticipants, state.hasNext, state.nextCursor, state.totalCount + delta)
        } else {
            // No matching tab leaves the list as it is and only sets the status to Idle.
            participantListActions.updateStatus(ParticipantListStatus.Idle)
        }
    }

    /**
     * Mirrors onParticipantsBlocked with the tab roles swapped: unblocked participants leave the
     * blocked tab and join the joined tab.
     */
    internal fun onParticipantsUnblocked(state: ParticipantListState, joinedParticipants: List<ChatParticipant>): Action {
        val selectedTabs = state.participantStatuses.statuses
        val joinedParticipantsId = joinedParticipants.map { it.id }

        return if (selectedTabs.containsAll(listOf("blocked", "joined"))) {
            val newParticipants = merge(state.participants, joinedParticipants)
            participantListActions.onListUpdated(newParticipants, state.hasNext, state.nextCursor, state.totalCount)
        } else if (selectedTabs.contains("blocked")) {
            val newParticipants = state.participants.filter { !joinedParticipantsId.contains(it.id)  }

            // Example: total 12, one listed participant unblocked gives delta 1 and total 11.
            val delta = state.participants.size - newParticipants.size

            participantListActions.onListUpdated(newParticipants, state.hasNext, state.nextCursor, state.totalCount - delta)
        } else if (selectedTabs.contains("joined")) {
            val newParticipants = merge(state.participants, joinedParticipants)

            // Delta is 1 when the participant was appended and 0 when an existing entry was
            // replaced.
            val delta = newParticipants.size - state.participants.size

            participantListActions.onListUpdated(newParticipants, state.hasNext, state.nextCursor, state.totalCount + delta)
        } else {
            // With neither tab selected, only the status is reset to Idle.
            participantListActions.updateStatus(ParticipantListStatus.Idle)
        }
    }
}
