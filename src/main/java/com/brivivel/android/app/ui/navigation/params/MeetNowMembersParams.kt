/*
 * Carries a persona type plus the feature id and organization id of a sponsor or exhibitor as
 * navigation params. The three strings are written and read in one fixed order, and each is
 * asserted non-null when read. The create overloads fill personaType with a fixed label and take
 * both ids from the given item.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.ui.navigation.ContentParams

data class MeetNowMembersParams(
    val personaType: String,
    val organizationFeatureId: String,
    val organizationId: String,
) : ContentParams {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MeetNowMembersParams> =
            object : Parcelable.Creator<MeetNowMembersParams> {
                // Fields come back in write order: persona type, feature id, organization id.
                // Reordering the writes without reordering these reads would swap the ids
                // silently, since all three are strings.
                override fun createFromParcel(
                    source: Parcel
                ): MeetNowMembersParams = MeetNowMembersParams(
                    personaType = source.readString()!!,
                    organizationFeatureId = source.readString()!!,
                    organizationId = source.readString()!!,
                )

                override fun newArray(size: Int): Array<MeetNowMembersParams?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Sets personaType to the literal "sponsor" and takes the ids from sponsor.featureId() and
         * sponsor.id().
         */
        fun create(sponsor: Sponsor): MeetNowMembersParams = MeetNowMembersParams(
            personaType = "sponsor",
            organizationFeatureId = sponsor.featureId(),
            organizationId = sponsor.id(),
        )

        /**
         * Same shape as the sponsor overload, with "exhibitor" as the persona type.
         */
        fun create(exhibitor: Exhibitor): MeetNowMembersParams = MeetNowMembersParams(
            personaType = "exhibitor",
            organizationFeatureId = exhibitor.featureId(),
            organizationId = exhibitor.id(),
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personaType)
        dest.writeString(organizationFeatureId)
        dest.writeString(organizationId)
    }
}
