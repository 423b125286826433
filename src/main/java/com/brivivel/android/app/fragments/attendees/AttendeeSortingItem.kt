package com.brivivel.android.app.fragments.attendees

import android.os.Parcelable
import com.brivivel.android.app.fragments.BottomMenuItem
import kotlinx.android.parcel.Parcelize

/**
 * A menu item for the attendees' sorting selection menu
 */
@Parcelize
data class AttendeeSortingItem(val title: String,
                               val checked: Boolean,
                               val sorting: String) : Parcelable, BottomMenuItem
