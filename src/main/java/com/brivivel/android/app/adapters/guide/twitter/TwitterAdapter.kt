/*
 * Feeds TwitterItem rows to a RecyclerView, with one layout for tweets and another for a progress
 * row. getItemViewType maps each item's subclass to a type id, and onCreateViewHolder turns that
 * id into a holder. onBindViewHolder casts the holder back by the item's subclass, so these
 * mappings must stay in step. Progress holders show their indicator only while attached to the
 * window.
 */
package com.brivivel.android.app.adapters.guide.twitter

import android.view.ViewGroup
import app.util.MiscHelpers
import app.adapters.guide.twitter.holders.ProgressViewHolder
import app.adapters.guide.twitter.holders.TweetViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

class TwitterAdapter : AbstractAdapterKt<TwitterItem, BaseViewHolderKt<out TwitterItem>>() {

    companion object {
        private const val TYPE_TWEET = 1
        private const val TYPE_PROGRESS = 2
    }

    /**
     * Read when the tap happens, not at bind time, so it can be set or changed after binding;
     * while null, tweet taps do nothing.
     */
    var onTweetClickListener: ((TwitterItem.TweetItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        val item: TwitterItem = items[position]
        // Exhaustive over the sealed class, so a new subclass fails to compile here until it gets
        // its own type id.
        return when (item) {
            is TwitterItem.TweetItem -> TYPE_TWEET
            is TwitterItem.ProgressItem -> TYPE_PROGRESS
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out TwitterItem>, position: Int) {
        val item: TwitterItem = items[position]
        if (item is TwitterItem.TweetItem) {
            holder as TweetViewHolder
            holder.onBind(item)
            // Set again on every bind because holders are reused; the lambda captures this
            // position's item and replaces the one from any earlier bind.
            holder.itemView.setOnClickListener {
                onTweetClickListener?.invoke(item)
            }
        } else {
            // The out projection forbids passing an item to onBind, so the holder is cast to
            // accept any TwitterItem.
            @Suppress("UNCHECKED_CAST")
            (holder as BaseViewHolderKt<TwitterItem>).onBind(item)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out TwitterItem>) {
        super.onViewAttachedToWindow(holder)
        if (holder is ProgressViewHolder) {
            holder.setProgressVisible(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out TwitterItem>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ProgressViewHolder) {
            holder.setProgressVisible(false)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out TwitterItem> {
        return when (viewType) {
            TYPE_TWEET -> TweetViewHolder (
                    MiscHelpers.inflateView(parent, R.layout.adapter_item_twitter, parent, false)
            )

            TYPE_PROGRESS -> ProgressViewHolder(
                    MiscHelpers.inflateView(parent, R.layout.adapter_item_progress, parent, false)
            )

            else -> throw IllegalArgumentException(MiscHelpers.concatInt("Unknown view type - ", viewType))
        } as BaseViewHolderKt<out TwitterItem>
    }

}
