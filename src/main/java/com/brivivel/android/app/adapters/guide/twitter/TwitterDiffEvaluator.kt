/*
 * Tells a list diff which TwitterItem entries are the same row and whether their content changed.
 * Tweets match on tweet id and compare whole tweets, while any progress item matches any other.
 */
package com.brivivel.android.app.adapters.guide.twitter

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class TwitterDiffEvaluator(oldItems: List<TwitterItem>, newItems: List<TwitterItem>) : AbstractDiffEvaluator<TwitterItem>(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return when (oldItem) {
            is TwitterItem.TweetItem -> newItem is TwitterItem.TweetItem && oldItem.tweet.id == newItem.tweet.id
            is TwitterItem.ProgressItem -> newItem is TwitterItem.ProgressItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return when (oldItem) {
            is TwitterItem.TweetItem -> oldItem.tweet == (newItem as TwitterItem.TweetItem).tweet
            is TwitterItem.ProgressItem -> true
        }
    }
}
