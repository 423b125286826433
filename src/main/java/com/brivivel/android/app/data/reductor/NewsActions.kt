/*
 * Declares the two news action types for Reductor's ActionCreator. reload carries only the feed
 * URL, and reloaded pairs that URL with its articles, so results for several feeds can be told
 * apart.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.rss.RssArticleList
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface NewsActions {

    companion object {
        /**
         * RELOAD is the type NewsEpics.reload listens for; RELOADED carries the result.
         */
        const val RELOAD = "RELOAD_NEWS"
        const val RELOADED = "NEWS_RELOADED"
    }

    @ActionCreator.Action(RELOAD)
    fun reload(feedUrl: String): Action

    @ActionCreator.Action(RELOADED)
    fun reloaded(feedUrl: String, articles: RssArticleList): Action
}
