/*
 * Pure state transitions for news feeds keyed by URL: reload flags one feed as reloading, and
 * reloaded replaces that feed with fresh articles.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.rss.RssArticleList
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer
import kotlin.jvm.JvmStatic

abstract class NewsReducer : Reducer<NewsState> {
    fun reload(state: NewsState, feedUrl: String) = state
            .copy(feeds = state.feeds.toMutableMap().apply {
                // A URL not yet in the map starts from a default NewsFeedState, so reloading an
                // unknown feed adds it.
                this[feedUrl] = (this[feedUrl] ?: NewsFeedState()).copy(reloading = true)
            })

    fun reloaded(state: NewsState, feedUrl: String, articles: RssArticleList): NewsState = state
            .copy(feeds = state.feeds.toMutableMap().apply {
                // A new NewsFeedState is built rather than copied, so fields other than articles
                // take their defaults.
                this[feedUrl] = NewsFeedState(articles = articles)
            })

    companion object {
        @JvmStatic fun initialState() = NewsState()
        @JvmStatic fun create(): NewsReducer
                = NewsReducerImpl()
    }
}
