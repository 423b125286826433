package com.brivivel.android.app.mvp.twitter

import com.brivivel.android.app.adapters.guide.twitter.TwitterDiffEvaluator
import com.brivivel.android.app.adapters.guide.twitter.TwitterItem
import com.brivivel.android.app.mvp.Presenter

/**
 * The tweets of one Twitter feed, page by page.
 */
interface TwitterPresenter : Presenter<TwitterPresenter.View> {

    interface View {

        /** The feed changed: the view asks for the new rows with update. */
        fun onInvalidateTweets()

        fun onTweetsUpdated(diff: TwitterDiffEvaluator)
    }

    fun attachView(view: View, feedName: String)

    fun loadMore()

    fun reload()

    /** Diffs the feed's rows against the ones the view shows. */
    fun update(oldTweets: List<TwitterItem>)
}
