package com.brivivel.android.app.data.tornezo

import com.brivivel.android.app.model.rss.RssArticleList
import com.yheriatovych.tornezo.Action
import h.s.a.j.a

@a
interface NewsActions {

    companion object {
        /**
         * RELOAD is the type NewsEpics.reload listens for; RELOADED carries the result.
         */
        const val RELOAD = "RELOAD_NEWS"
        const val RELOADED = "NEWS_RELOADED"
    }

    @a.a_2(RELOAD)
    fun reload(feedUrl: String): Action

    @a.a_2(RELOADED)
    fun reloaded(feedUrl: String, articles: RssArticleList): Action
}
