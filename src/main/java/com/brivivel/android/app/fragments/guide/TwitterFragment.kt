/*
 * Shows a feed's tweets through TwitterPresenter. onStart attaches the presenter with the feed
 * name and asks for a reload only when the adapter holds nothing yet, so tweets kept in the
 * fragment survive a stop and start. The presenter calls back onInvalidateTweets to get the
 * current list and onTweetsUpdated to deliver a diff. Scrolling near the end and pulling to
 * refresh both go to the presenter, and onStop detaches it.
 */
package com.brivivel.android.app.fragments.guide

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.twitter.TwitterAdapter
import com.brivivel.android.app.adapters.guide.twitter.TwitterDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.twitter.getUrl
import com.brivivel.android.app.mvp.twitter.TwitterPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener

import javax.inject.Inject

/**
 * The tweets of one Twitter feed (a Twitter feature's "feedName"), page by page: the next page
 * loads near the end of the list, a pull reloads the feed, a tapped tweet opens on Twitter.
 */
class TwitterFragment : BaseAppFragmentKt(), AppStageInjectable, TwitterPresenter.View {

    /**
     * Filled by injectMembers through the app stage component; it is read only after that has run.
     */
    @Inject lateinit var presenter: TwitterPresenter

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    /**
     * Created once per fragment instance, so its items outlive a destroyed and recreated view;
     * onStart's empty check relies on that.
     */
    private val adapter = TwitterAdapter()

    /**
     * Throws if the fragment has no arguments or no "feedName" string, so it must be set before
     * onStart reads it.
     */
    private val feedName: String get() = arguments!!.getString("feedName")!!

    override fun getLayoutResource(): Int = R.layout.fragment_news

    /**
     * Null when there are no arguments or no "title" key.
     */
    override fun getTitle(context: Context): String? = arguments?.getString("title")

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Calls loadMore on the presenter when the scroll listener decides the list has reached
        // its end.
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(3, layoutManager) {
            override fun loadMore() {
                presenter.loadMore()
            }
        })
        // A tapped tweet opens its own URL, taken from the tweet, in a browser.
        adapter.onTweetClickListener = { IntentUtils.openBrowser(context, it.tweet.getUrl()) }
        swipeRefreshLayout.setOnRefreshListener { presenter.reload() }
    }

    override fun onStart() {
        super.onStart()
        // The presenter learns which feed to use here, before any reload is requested below.
        presenter.attachView(this, feedName)
        if (adapter.items.isEmpty()) {
            presenter.reload()
        }
    }

    override fun onStop() {
        // Detached before super.onStop, the mirror of the attach that follows super.onStart.
        presenter.detachView()
        super.onStop()
    }

    override fun onInvalidateTweets() {
        // Hands the presenter the list currently shown, so it can compute changes against what the
        // adapter holds.
        presenter.update(adapter.items)
    }

    override fun onTweetsUpdated(diff: TwitterDiffEvaluator) {
        // Ends any pull-to-refresh spinner once new data arrives, whether a reload or a loadMore
        // produced it.
        swipeRefreshLayout.isRefreshing = false
        // The adapter takes the new list before applyDiff works on it, so the diff is applied over
        // the new items.
        adapter.swap(diff.newItems, false)
        diff.applyDiff(adapter)
    }
}
