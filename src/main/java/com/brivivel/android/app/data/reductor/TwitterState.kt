/*
 * Holds an app stage's twitter feeds keyed by feed name, together with the reducer that moves each
 * feed between statuses. RELOAD and LOAD_MORE mark a feed busy. RELOADED and MORE_LOADED store the
 * fetched page and set the feed back to IDLE. Every change goes through update, which builds a new
 * map, so earlier states keep their own maps.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.twitter.Tweet
import com.brivivel.android.app.model.twitter.TwitterFeed
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer

val twitterActions: TwitterActions = Actions.from(TwitterActions::class.java)

enum class TwitterFeedStatus {
    IDLE,
    RELOADING,
    LOADING
}

/**
 * The tweets of one feed as far as they are loaded.
 */
data class TwitterFeedState(
        val tweets: List<Tweet> = emptyList(),
        val totalCount: Int = 0,
        val status: TwitterFeedStatus = TwitterFeedStatus.IDLE
)

/**
 * The twitter feeds of the app stage, by feed name.
 */
data class TwitterState(val feeds: Map<String, TwitterFeedState> = emptyMap()) {

    fun findFeed(feedName: String): TwitterFeedState? = feeds[feedName]

    /**
     * A feed not yet in the map starts from an empty TwitterFeedState, so any action can name a
     * new feed.
     */
    private fun update(feedName: String, change: (TwitterFeedState) -> TwitterFeedState) =
            copy(feeds = feeds + (feedName to change(feeds[feedName] ?: TwitterFeedState())))

    companion object {
        @JvmStatic
        fun createReducer(): Reducer<TwitterState> = Reducer { state: TwitterState?, action: Action ->
            val s = state ?: TwitterState()
            when (action.type) {
                TwitterActions.RELOAD -> s.update(action.getValue(0)) { it.copy(status = TwitterFeedStatus.RELOADING) }
                TwitterActions.LOAD_MORE -> s.update(action.getValue(0)) { it.copy(status = TwitterFeedStatus.LOADING) }
                TwitterActions.RELOADED -> s.update(action.getValue(0)) {
                    val feed: TwitterFeed = action.getValue(1)
                    TwitterFeedState(feed.items, feed.totalCount, TwitterFeedStatus.IDLE)
                }
                TwitterActions.MORE_LOADED -> s.update(action.getValue(0)) {
                    val feed: TwitterFeed = action.getValue(1)
                    // Appends the page, so with 20 tweets held and 10 fetched the feed holds 30.
                    // totalCount takes the server's value.
                    TwitterFeedState(it.tweets + feed.items, feed.totalCount, TwitterFeedStatus.IDLE)
                }
                else -> s
            }
        }
    }
}
