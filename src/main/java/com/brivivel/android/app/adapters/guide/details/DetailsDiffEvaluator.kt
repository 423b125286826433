/*
 * Tells the list diff which details rows are the same row and whether a row's content changed
 * between two lists. Identity goes by row type, plus the group title or the booth or file id.
 * Content compares the booth or file, and uses whole-item equality for other types.
 */
package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class DetailsDiffEvaluator(oldItems: List<DetailsItem>,
                           newItems: List<DetailsItem>)
    : AbstractDiffEvaluator<DetailsItem>(oldItems, newItems) {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // The casts assume this is only asked about pairs that areItemsTheSame accepted, which
        // always share a type; a mixed-type pair would throw ClassCastException.
        return when(oldItem) {
            is DetailsItem.BoothItem -> (newItem as DetailsItem.BoothItem).booth == oldItem.booth
            is DetailsItem.DocumentItem -> (newItem as DetailsItem.DocumentItem).file == oldItem.file
            else -> newItem == oldItem
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Types matched by type alone count as one row, so two such items in one list would be
        // taken as the same. The when has no else branch, so it must stay exhaustive.
        return when(oldItem) {
            is DetailsItem.SponsoredPostsItem -> newItem is DetailsItem.SponsoredPostsItem
            is DetailsItem.GroupItem -> newItem is DetailsItem.GroupItem && oldItem.title == newItem.title
            is DetailsItem.RatingItem -> newItem is DetailsItem.RatingItem
            is DetailsItem.ReviewItem -> newItem is DetailsItem.ReviewItem
            is DetailsItem.SocialItem -> newItem is DetailsItem.SocialItem
            is DetailsItem.PhoneItem -> newItem is DetailsItem.PhoneItem
            is DetailsItem.EmailItem -> newItem is DetailsItem.EmailItem
            is DetailsItem.WebsiteItem -> newItem is DetailsItem.WebsiteItem
            is DetailsItem.DescriptionItem -> newItem is DetailsItem.DescriptionItem
            is DetailsItem.BoothItem -> newItem is DetailsItem.BoothItem && oldItem.booth.id == newItem.booth.id
            is DetailsItem.DocumentItem -> newItem is DetailsItem.DocumentItem && oldItem.file.id == newItem.file.id
            is DetailsItem.MeetNowItem -> newItem is DetailsItem.MeetNowItem
        }
    }
}
