/*
 * Models list rows: a representative row with an isMe flag that defaults to false, and one shared
 * see-all object.
 */
package com.brivivel.android.app.adapters.meetnow

import com.brivivel.android.app.model.attendee.OrganizationRepresentative

sealed class MeetNowListItem {
    data class RepresentativeItem(
        val representative: OrganizationRepresentative,
        val isMe: Boolean = false
    ) : MeetNowListItem()


    object SeeAllItem : MeetNowListItem()
}
