/*
 * Builds the mixed details list by mapping each DetailsItem subtype to its own view type, layout
 * and view holder, then binding items and wiring callbacks. Social and meet-now holders receive
 * their listeners as values at bind time. Group and description rows get no click handling from
 * this adapter. Every other row, including sponsored posts, forwards a tap on the whole row to
 * itemClickListener.
 */
package com.brivivel.android.app.adapters.guide.details

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.attendee.OrganizationRepresentative

import app.adapters.guide.details.DetailsGroupViewHolder

class DetailsAdapter : AbstractAdapterKt<DetailsItem, BaseViewHolderKt<out DetailsItem>>() {

    /**
     * These codes must stay distinct, and getItemViewType and onCreateViewHolder must agree on
     * them.
     */
    companion object {
        private const val TYPE_GROUP = 0
        private const val TYPE_RATING = 1
        private const val TYPE_REVIEW = 2
        private const val TYPE_SOCIAL = 3
        private const val TYPE_PHONE = 4
        private const val TYPE_EMAIL = 5
        private const val TYPE_WEBSITE = 6
        private const val TYPE_DESCRIPTION = 7
        private const val TYPE_BOOTH = 8
        private const val TYPE_DOCUMENT = 9
        private const val TYPE_MEET_NOW = 10
        private const val TYPE_SPONSORED_POSTS = 11
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This when has no else branch, so it compiles only while it covers every DetailsItem
        // subtype; a new subtype needs a code here and a case in onCreateViewHolder.
        return when (item) {
            is DetailsItem.GroupItem -> TYPE_GROUP
            is DetailsItem.RatingItem -> TYPE_RATING
            is DetailsItem.ReviewItem -> TYPE_REVIEW
            is DetailsItem.SocialItem -> TYPE_SOCIAL
            is DetailsItem.PhoneItem -> TYPE_PHONE
            is DetailsItem.EmailItem -> TYPE_EMAIL
            is DetailsItem.WebsiteItem -> TYPE_WEBSITE
            is DetailsItem.DescriptionItem -> TYPE_DESCRIPTION
            is DetailsItem.BoothItem -> TYPE_BOOTH
            is DetailsItem.DocumentItem -> TYPE_DOCUMENT
            is DetailsItem.MeetNowItem -> TYPE_MEET_NOW
            // Matched as a value rather than with is, because SponsoredPostsItem is referenced
            // here as a single object instance.
            DetailsItem.SponsoredPostsItem -> TYPE_SPONSORED_POSTS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out DetailsItem> {
        val itemView = when (viewType) {
            TYPE_GROUP -> {
                val layoutId = R.layout.adapter_item_section_header
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { DetailsGroupViewHolder(it) }
            }
            TYPE_RATING -> {
                val layoutId = R.layout.adapter_item_rating
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { RatingViewHolder(it) }
            }
            TYPE_REVIEW -> {
                val layoutId = R.layout.adapter_item_review
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { ReviewViewHolder(it) }
            }
            TYPE_SOCIAL -> {
                val layoutId = R.layout.adapter_item_social_panel
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { SocialViewHolder(it) }
            }
            // Phone, email and website rows share one layout but keep separate view types, so
            // recycling never gives one of their holder classes to another's items.
            TYPE_PHONE -> {
                val layoutId = R.layout.adapter_item_contact
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { PhoneViewHolder(it) }
            }
            TYPE_EMAIL -> {
                val layoutId = R.layout.adapter_item_contact
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { EmailViewHolder(it) }
            }
            TYPE_WEBSITE -> {
                val layoutId = R.layout.adapter_item_contact
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { WebsiteViewHolder(it) }
            }
            TYPE_DESCRIPTION -> {
                val layoutId = R.layout.adapter_item_expandable_webview
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { DescriptionViewHolder(it) }
            }
            TYPE_BOOTH -> {
                val layoutId = R.layout.adapter_item_interactive_map_location
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { BoothViewHolder(it) }
            }
            TYPE_DOCUMENT -> {
                val layoutId = R.layout.adapter_item_document
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { DocumentViewHolder(it) }
            }
            TYPE_MEET_NOW -> {
                val layoutId = R.layout.adapter_item_meet_now_gallery
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let { MeetNowViewHolder(it) }
            }
            TYPE_SPONSORED_POSTS -> {
                val layoutId = R.layout.adapter_item_sponsored_posts
                // An anonymous BaseViewHolderKt subclass with no overrides is used, so binding
                // relies entirely on BaseViewHolderKt's own onBind.
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false).let {
                    object : BaseViewHolderKt<DetailsItem.SponsoredPostsItem>(it) {}
                }
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }

        return itemView
    }

    /**
     * These casts are unchecked because type arguments are erased. They hold only because
     * onCreateViewHolder pairs each view type with the holder for the same item subtype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolderKt<out DetailsItem>, position: Int) {
        val item = items[position]
        when (item) {
            is DetailsItem.GroupItem,
            is DetailsItem.DescriptionItem -> (holder as BaseViewHolderKt<DetailsItem>).onBind(item)
            is DetailsItem.SocialItem -> {
                (holder as SocialViewHolder).apply {
                    onBind(item)
                    // The listener's current value is handed over at bind time, so a later
                    // reassignment reaches only rows bound afterwards.
                    onSocialClick(item, socialClickListener)
                }
            }
            is DetailsItem.MeetNowItem -> {
                (holder as MeetNowViewHolder).apply {
                    onBind(item)
                    onSeeAllClick(seeAllMeetNowListener)
                    onRepresentativeClick(representativeListener)
                    // As with the social row, the three meet-now listeners are passed as values at
                    // bind time.
                    onMeetRepresentativeClick(meetRepresentativeListener)
                }
            }
            else -> {
                (holder as BaseViewHolderKt<DetailsItem>).onBind(item)

                with(holder.itemView) {
                    // itemClickListener is read when the row is tapped, so a null value ignores
                    // the tap and a later assignment applies to rows already bound.
                    setOnClickListener {
                        itemClickListener?.invoke(item)
                    }
                }
            }
        }
    }

    /**
     * Receives the bound item for taps on rows handled by the else branch of onBindViewHolder.
     */
    var itemClickListener: ((DetailsItem) -> Unit)? = null

    var socialClickListener: ((String) -> Unit)? = null

    var seeAllMeetNowListener: (() -> Unit)? = null

    var meetRepresentativeListener: ((OrganizationRepresentative) -> Unit)? = null

    var representativeListener: ((OrganizationRepresentative) -> Unit)? = null
}
