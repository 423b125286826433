/*
 * Sealed hierarchy of row models for a details list: each subclass holds the data for one kind of
 * row, and view holders such as DocumentViewHolder and EmailViewHolder each bind exactly one
 * subclass.
 */
package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.adapters.meetnow.MeetNowListItem
import com.brivivel.android.app.model.features.items.Booth
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.InteractiveMap

sealed class DetailsItem {

    /**
     * An object because this row carries no data, so every use shares one instance.
     */
    object SponsoredPostsItem : DetailsItem()

    data class GroupItem(val title: String) : DetailsItem()

    data class RatingItem(
            val ratesCount: Int,
            val averageRating: Float,
            val userRating: Int,
            val showAverage: Boolean
    ) : DetailsItem()

    data class ReviewItem(val hasReview: Boolean) : DetailsItem()

    data class SocialItem(
            val linkedInUrl: String?,
            val facebookUrl: String?,
            val twitterUrl: String?
    ) : DetailsItem()

    data class PhoneItem(val phone: String) : DetailsItem()
    data class EmailItem(val email: String) : DetailsItem()
    data class WebsiteItem(val websiteUrl: String) : DetailsItem()
    /**
     * expanded is a var and is part of the data-class equals and hashCode, so changing it in place
     * also changes how the item compares.
     */
    data class DescriptionItem(val description: String, var expanded: Boolean) : DetailsItem()
    data class BoothItem(val map: InteractiveMap, val booth: Booth) : DetailsItem()
    data class DocumentItem(val file: FileItem, val type: FileType) : DetailsItem()
    data class MeetNowItem(val members: List<MeetNowListItem>) : DetailsItem()
}
