/*
 * Adapts a list of NewsItem into rows inflated from adapter_item_news and bound by NewsViewHolder,
 * and forwards each row tap to onNewsClickListener with the tapped item.
 */
package com.brivivel.android.app.adapters.guide

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

import app.adapters.guide.news.NewsViewHolder

class NewsAdapter : AbstractAdapterKt<NewsItem, BaseViewHolderKt<NewsItem>>() {

    override fun onBindViewHolder(holder: BaseViewHolderKt<NewsItem>, position: Int) {
        val newsItem = items[position]
        holder.onBind(newsItem)
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows. onNewsClickListener is read at tap time, so a null value makes taps do nothing.
        holder.itemView.setOnClickListener {
            onNewsClickListener?.invoke(newsItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<NewsItem> {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_item_news, parent, false)

        return NewsViewHolder(itemView)
    }

    var onNewsClickListener: ((NewsItem) -> Unit)? = null
}
