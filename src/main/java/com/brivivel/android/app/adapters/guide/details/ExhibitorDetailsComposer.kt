/*
 * Builds the ordered list of detail rows shown for one exhibitor. The caller sets the public
 * properties first, because compose reads them each time it runs. Rows are added in a fixed order:
 * rating or review, sponsored posts, phone, email, website, social links, meet-now, description,
 * booths and then documents. DetailsComposeHelper builds the social, meet-now, booth and document
 * rows, and each section is skipped when it has no data.
 */
package com.brivivel.android.app.adapters.guide.details

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.config.ConfigDetails
import com.brivivel.android.app.model.features.items.Exhibitor

class ExhibitorDetailsComposer constructor(private val context: Context,
                                           configDetails: ConfigDetails) {

    private val detailsComposeHelper: DetailsComposeHelper = DetailsComposeHelper(context, configDetails)

    /**
     * An empty list leaves out both the "meet now" header and its row.
     */
    var members: List<OrganizationRepresentative> = emptyList()
    var me: Attendee? = null
    var ratingItemCreator: RatingItemCreator? = null
    var hasSponsoredAds: Boolean = false
    var hasMoreMembers: Boolean = false

    fun compose(exhibitor: Exhibitor): List<DetailsItem> {
        val list = mutableListOf<DetailsItem>()
        // The creator returns null when neither rating nor review is enabled, and then no top row
        // is added.
        ratingItemCreator?.create()?.run {
            list.add(this)
        }
        if (hasSponsoredAds) {
            list.add(DetailsItem.SponsoredPostsItem)
        }
        // Empty strings are skipped, so a blank phone, email or website produces no row.
        exhibitor.phone().takeIf { it.isNotEmpty() }?.let { list.add(DetailsItem.PhoneItem(it)) }
        exhibitor.email().takeIf { it.isNotEmpty() }?.let { list.add(DetailsItem.EmailItem(it)) }
        exhibitor.website().takeIf { it.isNotEmpty() }?.let { list.add(DetailsItem.WebsiteItem(it)) }

        detailsComposeHelper.createSocialItem(exhibitor)?.run {
            list.add(this)
        }

        if (members.isNotEmpty()) {
            list.add(DetailsItem.GroupItem(context.getString(R.string.meet_now)))
            val meetNowList = detailsComposeHelper
                    .createMeetNowList(me, members, hasMoreMembers)
            list.add(DetailsItem.MeetNowItem(meetNowList))
        }

        // Booths are built before the description because the description's divider depends on
        // whether booths follow it.
        val booths = detailsComposeHelper.createBoothList(exhibitor.id())

        exhibitor.profile().takeIf { it.isNotEmpty() }?.let { profile ->
            val title = context.getString(R.string.description)
            list.add(DetailsItem.GroupItem(title))
            // The divider is hidden only when the description is the last section, meaning there
            // are no files and no booths after it.
            val hideDivider = exhibitor.files().isEmpty() &&
                    booths.isEmpty()
            list.add(DetailsItem.DescriptionItem(profile, hideDivider))
        }

        if (booths.isNotEmpty()) {
            list.add(DetailsItem.GroupItem(
                    detailsComposeHelper.getBoothListTitle(booths[0].booth)))
            list.addAll(booths)
        }

        exhibitor.files().let { files ->
            if (files.isNotEmpty()) {
                list.add(DetailsItem.GroupItem(context.getString(R.string.documents)))
                list.addAll(detailsComposeHelper.createDocumentList(files))
            }
        }
        return list
    }
}
