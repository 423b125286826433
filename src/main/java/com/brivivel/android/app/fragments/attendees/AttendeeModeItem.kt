package com.brivivel.android.app.fragments.attendees

import android.os.Parcelable
import com.brivivel.android.app.data.reductor.Attendees
import com.brivivel.android.app.fragments.BottomMenuItem
import kotlinx.android.parcel.Parcelize

/**
 * A menu item for the attendees' mode selection menu
 */
@Parcelize
data class AttendeeModeItem(val title: String,
                            val iconRes: Int,
                            val checked: Boolean,
                            val mode: Attendees.Selection) : Parcelable, BottomMenuItem
