/*
 * Exposes the channel list state both as an Rx Observable and as a Flow from the same cursor, and
 * dispatches reload and paging actions generated from ChannelListActions. Both request methods
 * inspect the current status first to avoid dispatching while a request is pending.
 */
package com.brivivel.android.app.providers.datasets

import com.yheriatovych.reductor.Actions
import com.brivivel.android.app.data.reductor.ChannelListActions
import com.brivivel.android.app.data.reductor.ChannelListState
import com.brivivel.android.app.data.reductor.ChannelListStatus
import com.brivivel.android.app.utils.asFlow
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow
import rx.Observable

class ChannelListProvider(
    private val dispatcher: Dispatcher,
    private val channelListStateCursor: Cursor<ChannelListState>
) {

    val state: ChannelListState
        get() = channelListStateCursor.state

    fun channelListUpdates(): Observable<ChannelListState> = RxUtils.asObservable(channelListStateCursor)

    fun channelListUpdatesFlow(): Flow<ChannelListState> = channelListStateCursor.asFlow()

    /**
     * A reload is ignored only while the status is RELOADING, so it may still be dispatched during
     * other statuses.
     */
    fun reload() {
        if (channelListStateCursor.state.status != ChannelListStatus.RELOADING) {
            dispatcher.dispatch(Actions.from(ChannelListActions::class.java).reload())
        }
    }

    fun loadMore() {
        channelListStateCursor.state.also {
            // Paging is stricter than reload: any status other than IDLE, or a false hasNext,
            // blocks it.
            if (it.status == ChannelListStatus.IDLE && it.hasNext) {
                dispatcher.dispatch(Actions.from(ChannelListActions::class.java).loadMore())
            }
        }
    }
}
