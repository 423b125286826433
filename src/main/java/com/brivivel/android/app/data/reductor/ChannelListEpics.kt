/*
 * Turns channel-list actions into RpcApi requests, and their answers back into actions. RELOAD
 * fetches the first page and LOAD_MORE fetches the page after the state's cursor. Each answer
 * becomes LIST_UPDATED, carrying the whole list loaded so far. A failed request becomes
 * UPDATE_STATUS with ERROR, which resolveError at once answers with IDLE. switchMap drops a
 * request still running when a newer trigger arrives.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.observable.Epics
import rx.Observable
import rx.Single
import timber.log.Timber

/**
 * Loads the event's public channels page by page.
 */
class ChannelListEpics {

    private val listActions = Actions.from(ChannelListActions::class.java)

    /**
     * Appends the page to the held list, so 20 held and 10 fetched give 30. Because onErrorReturn
     * sits inside switchMap, a failure ends only this request, not the epic.
     */
    private fun Single<PaginatedListResponse<Conversation>>.toListUpdate(held: List<Conversation>): Observable<Action> =
        map { listActions.onListUpdated(held + it.items, it.hasNext, it.nextPageCursor) }
            .toObservable()
            .onErrorReturn {
                Timber.w(it, "Channels loading failed")
                listActions.updateStatus(ChannelListStatus.ERROR)
            }

    fun reload(rpcApi: RpcApi): AppStageEpic = AppStageEpic { actions, _ ->
        actions.filter(Epics.ofType(ChannelListActions.RELOAD))
            .switchMap { rpcApi.fetchChannels().toListUpdate(emptyList()) }
    }

    /**
     * Reads the state when the action arrives. A null cursor means there is no further page, so
     * nothing is emitted.
     */
    fun loadMore(rpcApi: RpcApi): AppStageEpic = AppStageEpic { actions, cursor ->
        actions.filter(Epics.ofType(ChannelListActions.LOAD_MORE))
            .switchMap {
                val state = cursor.state.channelList()
                val next = state.nextCursor
                if (next == null) Observable.empty<Action>()
                else rpcApi.fetchChannelsPage(next).toListUpdate(state.conversations)
            }
    }

    /**
     * An error goes back to idle, so the list can be loaded again.
     */
    fun resolveError(): AppStageEpic = AppStageEpic { actions, _ ->
        actions.filter {
            it.type == ChannelListActions.UPDATE_STATUS && it.getValue<Any>(0) == ChannelListStatus.ERROR
        }.map { listActions.updateStatus(ChannelListStatus.IDLE) }
    }
}
