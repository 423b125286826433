/*
 * Reduces conversation list state for paging, unread count, clearing and restoring. reload and
 * loadMore set a busy status, and onListUpdated returns it to IDLE with the new data. clear and
 * rehydrate write or read StorageKeys.CONVERSATIONS through the persister.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Reducer

abstract class ConversationListReducer : Reducer<ConversationListState> {

    fun reload(state: ConversationListState): ConversationListState {
        return state.copy(status = ConversationListStatus.RELOADING)
    }

    fun onListUpdated(
        state: ConversationListState,
        conversations: List<Conversation>,
        hasNext: Boolean,
        nextCursor: String?
    ): ConversationListState {
        return state.copy(
            hasNext = hasNext,
            nextCursor = if (!hasNext) null else nextCursor,
            conversations = conversations,
            status = ConversationListStatus.IDLE
        )
    }

    fun onUnreadCountUpdated(
        state: ConversationListState,
        unreadCount: Int
    ): ConversationListState {
        // For example, -3 is stored as 0.
        return state.copy(unreadCount = unreadCount.coerceAtLeast(0))
    }

    fun loadMore(state: ConversationListState): ConversationListState {
        // Without a next page the status never becomes LOADING.
        return if (state.hasNext) {
            state.copy(status = ConversationListStatus.LOADING)
        } else {
            state
        }
    }

    fun updateStatus(
        state: ConversationListState,
        status: ConversationListStatus
    ): ConversationListState {
        return state.copy(status = status)
    }

    fun clear(
        state: ConversationListState,
        persister: Persister
    ): ConversationListState {
        // The reducer writes to storage as a side effect. The incoming state is discarded and the
        // initial state returned.
        persister.save(
            StorageKeys.CONVERSATIONS,
            emptyList<Conversation>()
        )
        return initialState()
    }

    fun rehydrate(
        state: ConversationListState,
        persister: Persister
    ): ConversationListState {
        val conversations = persister.load<List<Conversation>>(StorageKeys.CONVERSATIONS)
        // A null load keeps the state; otherwise only conversations change and the paging fields
        // stay.
        return conversations
            ?.let {
                state.copy(conversations = it)
            }
            ?: state
    }

    companion object {

        @JvmStatic
        fun create(): ConversationListReducer {
            return ConversationListReducerImpl()
        }

        @JvmStatic
        fun initialState(): ConversationListState {
            return ConversationListState()
        }
    }
}
