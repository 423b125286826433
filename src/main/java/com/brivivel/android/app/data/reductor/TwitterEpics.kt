/*
 * Two epics fetch twitter feed pages from the RPC API and answer with actions that the twitter
 * reducer applies. Reloads are grouped by feed name and switchMapped within each group. A newer
 * reload of a feed therefore drops that feed's older request, while other feeds load side by side.
 * Load-mores run one after another through concatMap, and each reads the current tweet count from
 * the state as its offset.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.twitter.TwitterFeed
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.observable.Epics

class TwitterEpics {

    /**
     * A reload fetches the feed's first page; a load-more the page after the tweets the feed holds.
     * A failed fetch still ends the reload or load-more, with no tweets.
     */
    fun reload(rpcApi: RpcApi) =
            AppStageEpic { actions, _ ->
                actions.filter(Epics.ofType(TwitterActions.RELOAD))
                        .groupBy { it.values[0] as String }
                        .flatMap { group -> group.switchMap { action ->
                            val feedName = action.values[0] as String
                            // Offset 0 asks for the first page.
                            rpcApi.getTwitterFeed(feedName, 0)
                                    .map { twitterActions.reloaded(feedName, it) }
                                    .onErrorReturn { twitterActions.reloaded(feedName, TwitterFeed()) }
                                    .toObservable()
                        } }
            }

    fun loadMore(rpcApi: RpcApi) =
            AppStageEpic { actions, state ->
                actions.filter(Epics.ofType(TwitterActions.LOAD_MORE))
                        .concatMap { action ->
                            val feedName = action.values[0] as String
                            // A feed not yet in the state counts as empty, so its fetch starts at
                            // offset 0. On failure, the action carries the feed's current
                            // totalCount, so the reducer keeps that count.
                            val feed = state.state.twitter().findFeed(feedName) ?: TwitterFeedState()
                            rpcApi.getTwitterFeed(feedName, feed.tweets.size)
                                    .map { twitterActions.moreLoaded(feedName, it) }
                                    .onErrorReturn { twitterActions.moreLoaded(feedName, TwitterFeed(totalCount = feed.totalCount)) }
                                    .toObservable()
                        }
            }
}
