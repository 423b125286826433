/*
 * Decides for a list diff whether two MeetNowListItem entries are the same row and whether that
 * row changed. Representatives match on id and compare full representative values, and any see-all
 * item matches any other.
 */
package com.brivivel.android.app.adapters.meetnow

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class MeetNowDiffEvaluator(oldItems: List<MeetNowListItem>, newItems: List<MeetNowListItem>)
    : AbstractDiffEvaluator<MeetNowListItem>(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when (oldItem) {
            is MeetNowListItem.RepresentativeItem ->
                newItem is MeetNowListItem.RepresentativeItem &&
                        oldItem.representative.id == newItem.representative.id
            is MeetNowListItem.SeeAllItem -> newItem is MeetNowListItem.SeeAllItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // The cast relies on areItemsTheSame having matched this pair, so a representative is
        // paired only with a representative; other items fall back to plain equality.
        return if (oldItem is MeetNowListItem.RepresentativeItem) {
            (newItem as MeetNowListItem.RepresentativeItem).representative == oldItem.representative
        } else newItem == oldItem
    }
}
