/*
 * Builds the rows of a details screen from config and model data. Booth rows come from every
 * interactive map feature in the config, document rows from files, meet-now rows from
 * representatives, and a social row appears only when it has a link. Besides the context, used for
 * one fallback string, the helper keeps only the config.
 */
package com.brivivel.android.app.adapters.guide.details

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.meetnow.MeetNowListItem
import com.brivivel.android.app.data.SocialItem
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.config.ConfigDetails
import com.brivivel.android.app.model.config.interactiveMapFeatures
import com.brivivel.android.app.model.features.items.Booth
import com.brivivel.android.app.model.features.items.FileItem

class DetailsComposeHelper(private val context: Context,
                           private val configDetails: ConfigDetails) {

    /**
     * Features expand to their maps through InteractiveMapMapper, then each map to the booths that
     * link itemId. An item linked from two maps yields two rows, each carrying its own map.
     */
    fun createBoothList(itemId: String): List<DetailsItem.BoothItem> {
        return configDetails.interactiveMapFeatures()
                .asSequence()
                .flatMap(InteractiveMapMapper)
                .flatMap(LinkedBoothItemMapper(itemId))
                .toList()
    }

    fun createDocumentList(files: List<FileItem>): List<DetailsItem.DocumentItem> {
        return files.map { DetailsItem.DocumentItem(it, it.type) }
    }

    fun createMeetNowList(me: Attendee?,
                          members: List<OrganizationRepresentative>,
                          hasMoreMembers: Boolean): List<MeetNowListItem> {
        val list = ArrayList<MeetNowListItem>()
        // Each representative becomes a row flagged when its id equals the current attendee's id;
        // the see-all row, if added, always comes last.
        members.mapTo(list) { MeetNowListItem.RepresentativeItem(it, it.id == me?.id()) }
        if (hasMoreMembers) list.add(MeetNowListItem.SeeAllItem)
        return list
    }

    fun createSocialItem(socialItem: SocialItem): DetailsItem.SocialItem? {
        // Returns null only when all three links are empty, so callers can leave the row out. The
        // constructor takes them in LinkedIn, Facebook, Twitter order.
        return if (socialItem.twitter.isEmpty() &&
                   socialItem.facebook.isEmpty() &&
                   socialItem.linkedIn.isEmpty()) {
            null
        } else
            DetailsItem.SocialItem(socialItem.linkedIn, socialItem.facebook, socialItem.twitter)
    }

    /**
     * Uses the name of the feature that owns the booth. It falls back to the localized location
     * string when no feature matches or the name is null.
     */
    fun getBoothListTitle(booth: Booth) =
            configDetails.features()
                    .firstOrNull { it.id() == booth.featureId }
                    ?.name() ?:  context.getString(R.string.location)
}
