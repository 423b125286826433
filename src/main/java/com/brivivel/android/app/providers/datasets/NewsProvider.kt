/*
 * Reads news feed state from a reductor cursor, either as a one-off article list for a feed URL or
 * as a flow of per-feed state. Reload requests are dispatched as reload actions keyed by feed URL.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.NewsFeedState
import com.brivivel.android.app.data.reductor.NewsState
import com.brivivel.android.app.data.reductor.findFeed
import com.brivivel.android.app.data.reductor.newsActions
import com.brivivel.android.app.model.rss.RssArticle
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NewsProvider(private val newsStateCursor: Cursor<NewsState>, private val dispatcher: Dispatcher) {

    fun getFeed(feedUrl: String): List<RssArticle> {
        val state = newsStateCursor.state.feeds.get(feedUrl)
        // An unknown feed URL, or a feed whose articles are missing, yields an empty list instead
        // of null.
        return state?.articles?.articles.orEmpty()
    }

    fun newsFlow(): Flow<NewsState> = newsStateCursor.asFlow()

    fun newsFeedFlow(feedUrl: String): Flow<NewsFeedState> = newsFlow().map { it.findFeed(feedUrl) }
    /**
     * Dispatches on every call, without checking whether this feed is already loading.
     */
    fun reload(feedUrl: String) {
        dispatcher.dispatch(newsActions.reload(feedUrl))
    }
}
