/*
 * Turns news RELOAD actions into RSS feed fetches and emits a reloaded action for each feed, with
 * the fetched articles.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.rss.RssArticleList
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.observable.Epics
import rx.Observable

class NewsEpics {

    /**
     * Actions are grouped by feed URL, so switchMap cancels only an older request for the same
     * feed, and reloads of different feeds run side by side.
     */
    fun reload(rpcApi: RpcApi) =
            AppStageEpic { actions, _ ->
                actions.filter(Epics.ofType(NewsActions.RELOAD))
                        .groupBy { it.values[0] as String }
                        .flatMap { group -> group.switchMap { action ->
                            val feedUrl = action.values[0] as String
                            // Each completed fetch yields one reloaded action that carries the
                            // feed's article list.
                            rpcApi.getRssFeed(feedUrl)
                                    .flatMapObservable{
                                        val articles = it.feed
                                        Observable.just(newsActions.reloaded(feedUrl, articles))
                                    }
                                    .onErrorReturn {
                                        // on failure, report an empty article list
                                        val articles = RssArticleList()
                                        newsActions.reloaded(feedUrl, articles)
                                    }
                        } }
            }
}
