/*
 * Exposes conversation list, permissions and search state from three cursors, as Rx Observables,
 * coroutine Flows or current snapshots. Commands go to the dispatcher as actions for paging,
 * reloading, permissions, search and the unread counter. loadMore and reload first check the list
 * status so that overlapping requests are not dispatched; the other commands dispatch
 * unconditionally.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ChatPermissionsActions
import com.brivivel.android.app.data.reductor.ChatPermissionsState
import com.brivivel.android.app.data.reductor.ConversationSearchActions
import com.brivivel.android.app.data.reductor.ConversationSearchState
import com.brivivel.android.app.data.reductor.UnreadMessageCounterActions
import com.brivivel.android.app.data.reductor.meta.ConversationListActions
import com.brivivel.android.app.data.reductor.meta.ConversationListState
import com.brivivel.android.app.data.reductor.meta.ConversationListStatus
import com.brivivel.android.app.utils.asFlow
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

import com.yheriatovych.reductor.Actions

import kotlinx.coroutines.flow.Flow

import rx.Observable

class ConversationListProvider(
        private val dispatcher: Dispatcher,
        private val conversationListStateCursor: Cursor<ConversationListState>,
        private val permissionsStateCursor: Cursor<ChatPermissionsState>,
        private val conversationSearchStateCursor: Cursor<ConversationSearchState>) {


    fun conversationListUpdates(): Observable<ConversationListState> = RxUtils.asObservable(conversationListStateCursor)

    fun conversationListUpdatesFlow(): Flow<ConversationListState> {
        return conversationListStateCursor.asFlow()
    }

    fun conversationSearchUpdatesFlow(): Flow<ConversationSearchState> {
        return conversationSearchStateCursor.asFlow()
    }

    /**
     * These getters read the cursor on every access, so each call returns the current snapshot
     * rather than one captured earlier.
     */
    val permissions: ChatPermissionsState get() = permissionsStateCursor.state

    val state: ConversationListState get() = conversationListStateCursor.state

    fun loadMore() {
        with(conversationListStateCursor.state) {
            // Paging needs both an IDLE status and another page: a list that is busy, or has
            // hasNext false, ignores the call.
            if (status == ConversationListStatus.IDLE && hasNext) {
                dispatcher.dispatch(Actions.from(ConversationListActions::class.java).loadMore())
            }
        }
    }

    fun permissionsUpdates(): Observable<ChatPermissionsState> = RxUtils.asObservable(permissionsStateCursor)

    fun permissionsUpdatesFlow(): Flow<ChatPermissionsState> {
        return permissionsStateCursor.asFlow()
    }

    fun reload() {
        // Only a reload already in progress blocks another; any other status, including non-IDLE
        // ones, lets the reload through.
        if (conversationListStateCursor.state.status != ConversationListStatus.RELOADING) {
            dispatcher.dispatch(Actions.from(ConversationListActions::class.java).reload())
        }
    }

    fun reloadPermissions() =
            dispatcher.dispatch(Actions.from(ChatPermissionsActions::class.java).update())

    fun search(participantIds: List<String>) {
        dispatcher.dispatch(Actions.from(ConversationSearchActions::class.java).searchByParticipants(participantIds))
    }

    /**
     * Not gated on any state, so repeated calls dispatch repeated update actions.
     */
    fun updateUnreadMessagesCount() {
        dispatcher.dispatch(Actions.from(UnreadMessageCounterActions::class.java).update())
    }

}
