/*
 * Exposes the Twitter slice of the store as a coroutine Flow and sends reload and load-more
 * actions for feeds named by the caller. twitterFeedFlow maps each state to one feed, yielding
 * null while that feed is absent, and getFeed gives the same lookup as a snapshot.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.TwitterFeedState
import com.brivivel.android.app.data.reductor.TwitterFeedStatus
import com.brivivel.android.app.data.reductor.TwitterState
import com.brivivel.android.app.data.reductor.findFeed
import com.brivivel.android.app.data.reductor.twitterActions
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TwitterProvider(private val twitterStateCursor: Cursor<TwitterState>, private val dispatcher: Dispatcher) {

    fun twitterFlow(): Flow<TwitterState> {
        return twitterStateCursor.asFlow()
    }

    fun twitterFeedFlow(feedName: String): Flow<TwitterFeedState?> {
        return twitterFlow().map { it.findFeed(feedName) }
    }

    fun getFeed(feedName: String): TwitterFeedState? {
        return twitterStateCursor.state.findFeed(feedName)
    }

    fun reload(feedName: String) {
        dispatcher.dispatch(twitterActions.reload(feedName))
    }


    /**
     * The load-more action is dispatched only when the feed is IDLE. A feed missing from the map
     * gives a null status and fails the check, so unknown feeds and feeds in any other status are
     * ignored.
     */
    fun loadMore(feedName: String) {
        val feedState = twitterStateCursor.state.feeds[feedName]

        if (feedState?.status == TwitterFeedStatus.IDLE) {
            dispatcher.dispatch(twitterActions.loadMore(feedName))
        }
    }
}
