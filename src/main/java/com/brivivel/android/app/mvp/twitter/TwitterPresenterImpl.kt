/*
 * Presents one named Twitter feed: the feed name is stored when the view attaches, then the
 * provider's feed flow is observed and each non-reloading emission asks the view to invalidate.
 * The view responds by calling update with its current items, and the presenter rebuilds the list
 * in the background and hands back a diff. Paging and reloading go straight to the provider for
 * the same feed name.
 */
package com.brivivel.android.app.mvp.twitter

import com.brivivel.android.app.adapters.guide.twitter.TwitterDiffEvaluator
import com.brivivel.android.app.adapters.guide.twitter.TwitterItem
import com.brivivel.android.app.data.reductor.TwitterFeedState
import com.brivivel.android.app.data.reductor.TwitterFeedStatus
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.TwitterProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TwitterPresenterImpl(twitterProvider: TwitterProvider) :
        BasePresenterKt<TwitterPresenter.View>(),
        TwitterPresenter {

    private val twitterProvider = twitterProvider
    /**
     * Set only by attachView(view, feedName); any method reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feedName : String

    override fun attachView(view: TwitterPresenter.View, feedName : String) {
        // Assigned before the base attach so anything that attach triggers finds the feed name
        // already initialized.
        this.feedName = feedName
        attachView(view)
    }

    override fun onViewAttached() {
        // Reloading states are skipped; every other feed change invalidates the tweets
        launchWithView(twitterProvider.twitterFeedFlow(feedName)
                .filter { it?.status != TwitterFeedStatus.RELOADING },
                InvalidateTweets)
    }

    override fun loadMore() {
        twitterProvider.loadMore(feedName)
    }

    override fun reload() {
        twitterProvider.reload(feedName)
    }

    override fun update(oldTweets: List<TwitterItem>) {
        // The feed is read once on the calling thread, so the diff reflects the state at call
        // time; with no such feed there is nothing to show.
        val feed = twitterProvider.getFeed(feedName) ?: return
        launch {
            val diff = withContext(Dispatchers.Default) {
                val items = arrayListOf<TwitterItem>()
                items.addAll(feed.tweets.map { TwitterItem.TweetItem(it) })
                // The progress row goes last and only while loading, e.g. three tweets while
                // LOADING give four items.
                if (feed.status == TwitterFeedStatus.LOADING) {
                    items.add(TwitterItem.ProgressItem())
                }
                return@withContext TwitterDiffEvaluator(oldTweets, items)
                        .apply { calculate() }
            }
            // If the view is gone when the diff is ready, the result is dropped.
            view?.onTweetsUpdated(diff)
        }
    }

    /**
     * A single shared callback that ignores the feed state and only invalidates the view.
     */
    private object InvalidateTweets : (TwitterPresenter.View, TwitterFeedState?) -> Unit {
        override fun invoke(view: TwitterPresenter.View, arg: TwitterFeedState?) {
            view.onInvalidateTweets()
        }
    }
}
