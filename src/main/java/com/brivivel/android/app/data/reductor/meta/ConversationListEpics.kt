/*
 * Builds the global-store epics behind the conversation list. A reload fetches the first page and
 * replaces the list, and a load-more appends the page after the stored cursor. Both turn a failed
 * request into an ERROR status, which resolveError turns straight back into IDLE. Every
 * LIST_UPDATED makes persist save the list the store holds when the action reaches it, and the
 * unread counter refetches the count each time its trigger arrives.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import rx.Single
import timber.log.Timber

/**
 * Loads the user's conversations page by page, keeps them between runs and counts their unread
 * messages.
 */
class ConversationListEpics {

    private val listActions = Actions.from(ConversationListActions::class.java)

    /**
     * Joins the page's items after held, so a reload (held empty) starts over while a load-more
     * adds on: two held conversations and a page of three give five, with the page's hasNext and
     * cursor. A failure is logged and becomes an ERROR status instead of ending the epic's stream.
     */
    private fun Single<PaginatedListResponse<Conversation>>.toListUpdate(held: List<Conversation>): Observable<Action> =
        map { listActions.onListUpdated(held + it.items, it.hasNext, it.nextPageCursor) }
            .toObservable()
            .onErrorReturn {
                Timber.w(it, "Conversations loading failed")
                listActions.updateStatus(ConversationListStatus.ERROR)
            }

    /**
     * switchMap drops the answer of a request still pending when a newer RELOAD arrives.
     */
    fun reload(rpcApi: RpcApi): GlobalAppEpic = GlobalAppEpic { actions, _ ->
        actions.filter(Epics.ofType(ConversationListActions.RELOAD))
            .switchMap { rpcApi.fetchConversations().toListUpdate(emptyList()) }
    }

    fun loadMore(rpcApi: RpcApi): GlobalAppEpic = GlobalAppEpic { actions, store ->
        actions.filter(Epics.ofType(ConversationListActions.LOAD_MORE))
            .switchMap {
                val state = store.state.conversationListState()
                val cursor = state.nextCursor
                // Without a cursor there is no next page, so LOAD_MORE emits nothing.
                if (cursor == null) Observable.empty<Action>()
                else rpcApi.fetchConversationsPage(cursor).toListUpdate(state.conversations)
            }
    }

    /**
     * An error goes back to idle, so the list can be loaded again.
     */
    fun resolveError(): GlobalAppEpic = GlobalAppEpic { actions, _ ->
        actions.filter {
            it.type == ConversationListActions.UPDATE_STATUS && it.getValue<Any>(0) == ConversationListStatus.ERROR
        }.map { listActions.updateStatus(ConversationListStatus.IDLE) }
    }

    /**
     * The save is a side effect; mapping each action to an empty observable keeps this epic from
     * dispatching anything.
     */
    fun persist(persister: Persister): GlobalAppEpic = GlobalAppEpic { actions, store ->
        actions.filter(Epics.ofType(ConversationListActions.LIST_UPDATED))
            .doOnNext { persister.save(StorageKeys.CONVERSATIONS, store.state.conversationListState().conversations) }
            .switchMap { Observable.empty<Action>() }
    }

    fun unreadCount(rpcApi: RpcApi): GlobalAppEpic = GlobalAppEpic { actions, _ ->
        actions.filter(Epics.ofType("UNREAD_MESSAGE_COUNTER_UPDATE"))
            .switchMap {
                // A failed count request emits nothing, so the stored count stays as it was.
                rpcApi.fetchUnreadMessagesCount()
                    .map { listActions.onUnreadCountUpdated(it) }
                    .toObservable()
                    .onErrorResumeNext(Observable.empty())
            }
    }
}
