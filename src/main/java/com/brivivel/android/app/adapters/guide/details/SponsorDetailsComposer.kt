/*
 * Builds the ordered list of detail rows for a sponsor: rating, sponsored posts, phone, email,
 * website, social links, a meet-now group, description, booths and documents. The caller sets the
 * public properties before calling compose, which reads them again on each call. A row is added
 * only when its data is present, so an empty string or an empty list adds nothing. Booth rows are
 * computed before the description so the description can tell whether any section follows it.
 */
package com.brivivel.android.app.adapters.guide.details

import android.content.Context

import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.config.ConfigDetails
import com.brivivel.android.app.model.features.items.Sponsor

class SponsorDetailsComposer(private val context: Context, configDetails: ConfigDetails) {

    private val detailsComposeHelper = DetailsComposeHelper(context, configDetails)

    /**
     * Optional; when it is null, or when create returns null, no rating row is added.
     */
    var ratingItemCreator: RatingItemCreator? = null
    var me: Attendee? = null
    var members: List<OrganizationRepresentative> = emptyList()
    var hasMoreMembers = false
    var hasSponsoredAds = false

    fun compose(sponsor: Sponsor): List<DetailsItem> {
        val items = mutableListOf<DetailsItem>()
        val sponsorId = sponsor.id()

        ratingItemCreator?.create()?.let {
            items += it
        }

        if (hasSponsoredAds) {
            items += DetailsItem.SponsoredPostsItem
        }

        sponsor.phone().takeIf { it.isNotEmpty() }?.let {
            items += DetailsItem.PhoneItem(it)
        }

        sponsor.email().takeIf { it.isNotEmpty() }?.let {
            items += DetailsItem.EmailItem(it)
        }

        sponsor.website().takeIf { it.isNotEmpty() }?.let {
            items += DetailsItem.WebsiteItem(it)
        }

        detailsComposeHelper.createSocialItem(sponsor)?.let {
            items += it
        }

        // The meet-now header and list are added together, and only when members exist; me and
        // hasMoreMembers are passed to the helper unchanged.
        if (members.isNotEmpty()) {
            items += DetailsItem.GroupItem(context.getString(R.string.meet_now))

            val meetNowItemList = detailsComposeHelper.createMeetNowList(me, members, hasMoreMembers)
            items += DetailsItem.MeetNowItem(meetNowItemList)
        }

        // all booths related to this object
        val boothItemList = detailsComposeHelper.createBoothList(sponsorId)

        sponsor.profile().takeIf { it.isNotEmpty() }?.let {
            items += DetailsItem.GroupItem(context.getString(R.string.description))
            // True only when no booth or document section will follow the description. For
            // example, no files and no booths gives true, and one booth gives false.
            val needTopSeparator = sponsor.files().isEmpty() && boothItemList.isEmpty()
            items += DetailsItem.DescriptionItem(it, needTopSeparator)
        }

        if (boothItemList.isNotEmpty()) {
            // The section title comes from the first booth only, even when several booths follow.
            items += DetailsItem.GroupItem(
                    detailsComposeHelper.getBoothListTitle(boothItemList[0].booth)
            )
            items += boothItemList
        }

        val fileList = sponsor.files()
        if (fileList.isNotEmpty()) {
            items += DetailsItem.GroupItem(context.getString(R.string.documents))
            items += detailsComposeHelper.createDocumentList(fileList)
        }

        return items
    }
}
