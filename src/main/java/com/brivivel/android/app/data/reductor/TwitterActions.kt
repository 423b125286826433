/*
 * Declares the actions for a tweet feed, keyed by feed name: requests to reload or load more, and
 * the results that carry the loaded TwitterFeed.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.twitter.TwitterFeed
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface TwitterActions {

    @ActionCreator.Action("RELOAD_TWEETS")
    fun reload(feedName: String): Action

    @ActionCreator.Action("LOAD_MORE")
    fun loadMore(feedName: String): Action

    /**
     * Each result action carries the feed name along with its TwitterFeed, so a handler can tell
     * which feed the data belongs to.
     */
    @ActionCreator.Action("TWEETS_RELOADED")
    fun reloaded(feedName: String, feed: TwitterFeed): Action

    @ActionCreator.Action("MORE_LOADED")
    fun moreLoaded(feedName: String, feed: TwitterFeed): Action

    /**
     * These strings repeat the annotation values above; change each pair together.
     */
    companion object {
        const val RELOAD = "RELOAD_TWEETS"
        const val LOAD_MORE = "LOAD_MORE"
        const val RELOADED = "TWEETS_RELOADED"
        const val MORE_LOADED = "MORE_LOADED"
    }
}
