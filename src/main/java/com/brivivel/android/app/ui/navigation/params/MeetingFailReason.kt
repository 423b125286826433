/*
 * Lists four reasons a meeting can fail as parcelable singletons, with their parcelling generated
 * by @Parcelize.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MeetingFailReason : Parcelable {
    @Parcelize
    object NoAnswer : MeetingFailReason()

    @Parcelize
    object Busy : MeetingFailReason()

    @Parcelize
    object Unavailable : MeetingFailReason()

    @Parcelize
    object Rejected : MeetingFailReason()
}
