package com.brivivel.android.app.data.tornezo

import com.brivivel.android.app.model.rss.RssArticleList
import com.brivivel.android.app.providers.retroapi.RpcApi
import h.s.a.k.e_2
import s.y.e.m_2

class NewsEpics {

    fun reload(rpcApi: RpcApi) =
            AppStageEpic { actions, _ ->
                actions.y(e_2(NewsActions.RELOAD))
                        .j0 { action ->
                            val feedUrl = action.b[0] as String
                            // feedUrl goes into both outcomes so each result names the feed it
                            // belongs to.
                            rpcApi.getRssFeed(feedUrl)
                                    .e {
                                        val articles = it.feed
                                        m_2(newsActions.reloaded(feedUrl, articles))
                                    }
                                    .U {
                                        // on failure, report an empty article list
                                        val articles = RssArticleList()
                                        // A failed fetch still emits RELOADED, so a reload never
                                        // ends without a result.
                                        newsActions.reloaded(feedUrl, articles)
                                    }
                        }
            }
}
