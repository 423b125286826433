/*
 * Turns one feed URL's articles from the news provider into list items, each with its first image,
 * for an attached view. attachView(view, feedUrl) must run first, because the lateinit feedUrl is
 * read by every other path. Provider updates and applyFilter both go through onNewsUpdated, which
 * filters off the main thread and then posts to the view.
 */
package com.brivivel.android.app.mvp.news

import com.brivivel.android.app.adapters.guide.NewsItem
import com.brivivel.android.app.model.rss.RssArticle
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.NewsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class NewsPresenterImpl(private val newsProvider: NewsProvider)
    : BasePresenterKt<NewsPresenter.View>(), NewsPresenter {
    /**
     * Captures the src value of an img tag in either quote style; for <img alt="a" src='p.png'>
     * group 1 is p.png.
     */
    private val imageExpression = "<img.+?src=[\\\"'](.+?)[\\\"'].*?>".toRegex()

    private lateinit var feedUrl: String
    private var filter = ""

    /**
     * Uses only the first img match and returns null when the content has none.
     */
    private fun findImage(article: RssArticle): String? {
        var image: String? = null
        val matcher = imageExpression.find(article.content)
        if (matcher != null) {
            image = matcher.groupValues.getOrNull(1)
        }
        return image
    }

    private fun onNewsUpdated(articles: List<RssArticle>) {
        launch {
            val list = withContext(Dispatchers.Default) {
                if (filter.isNotBlank()) {
                    // Keeps an article when its title or content contains the filter,
                    // ignoring case; a blank filter keeps all.
                    articles.filter { it.title.contains(filter, true) || it.content.contains(filter, true) }
                } else {
                    articles
                }.map { NewsItem(it, findImage(it)) }
            }

            // The view may have detached during filtering, so the list is then dropped.
            view?.onNewsReceived(list)
        }
    }

    override fun applyFilter(filter: String) {
        // Stored before loading so that updates arriving after a reload use this filter too.
        this.filter = filter

        val feed = newsProvider.getFeed(feedUrl)
        if (feed.isNotEmpty()) {
            onNewsUpdated(feed)
        } else {
            // empty feed, trigger a reload
            newsProvider.reload(feedUrl)
        }
    }

    override fun attachView(view: NewsPresenter.View, feedUrl: String) {
        this.feedUrl = feedUrl
        attachView(view)
    }

    override fun onViewAttached() {
        val flow = newsProvider.newsFeedFlow(feedUrl)
        launchWithView(
            flow.filter { !it.reloading }
        ) { onNewsUpdated(it.articles.articles) }
        launchWithView(
            flow.map { it.reloading }.distinctUntilChanged()
        ) { onNewsReloading(it) }
    }

    override fun reload() {
        newsProvider.reload(feedUrl)
    }
}
