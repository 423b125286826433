package com.brivivel.android.app.mvp.news

import com.brivivel.android.app.adapters.guide.NewsItem
import com.brivivel.android.app.mvp.Presenter

/**
 * The articles of one news feed, filtered by the page's search.
 */
interface NewsPresenter : Presenter<NewsPresenter.View> {

    fun attachView(view: View, feedUrl: String)

    fun applyFilter(filter: String)

    fun reload()

    interface View {
        fun onNewsReceived(items: List<NewsItem>)
        fun onNewsReloading(refreshing: Boolean)
    }
}
