/*
 * Defines the two bottom-menu actions offered for an organization representative, each pairing a
 * fixed title string and icon with that representative.
 */
package com.brivivel.android.app.fragments.meetnow

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.BottomMenuItem
import com.brivivel.android.app.model.attendee.OrganizationRepresentative

import kotlinx.android.parcel.Parcelize

/**
 * The private constructor lets only the nested subclasses below pick a title and icon pair.
 */
sealed class MeetNowMenuItem private constructor(val titleRes: Int, val iconRes: Int) : BottomMenuItem{
  abstract val representative: OrganizationRepresentative

    @Parcelize
    data class StartCall(override val representative: OrganizationRepresentative) : MeetNowMenuItem(R.string.video_call, R.drawable.ic_video_camera), Parcelable
    @Parcelize
    data class SendMessage(override val representative: OrganizationRepresentative) : MeetNowMenuItem(R.string.send_a_message, R.drawable.ic_bubble), Parcelable


}
