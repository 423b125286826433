/*
 * Maps a RegistrationStatus to the icon and string resources shown for it, and maps seat counts to
 * a color resource by the share of seats left. Neither when on RegistrationStatus has an else
 * branch, so every status must appear in some branch.
 */
package com.brivivel.android.app.adapters.delegates

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.mvp.schedule.SitsInfo

@DrawableRes
fun RegistrationStatus.getIconRes() = when (this) {
    RegistrationStatus.REGISTERED   ,
    RegistrationStatus.REGISTERED_OPTIONAL -> R.drawable.ic_checkbox_circle_checked_inactive

    RegistrationStatus.AVAILABLE    ,
    RegistrationStatus.AVAILABLE_OVERLAPPED -> R.drawable.ic_plus_circle_border

    RegistrationStatus.FULL         ,
    RegistrationStatus.UNAVAILABLE_MODIFICATION ,
    RegistrationStatus.UNAVAILABLE  -> R.drawable.ic_unavailable
}

@StringRes
fun RegistrationStatus.getLabel() = when (this) {
    RegistrationStatus.REGISTERED   ,
    RegistrationStatus.REGISTERED_OPTIONAL -> R.string.registered

    RegistrationStatus.AVAILABLE    ,
    RegistrationStatus.AVAILABLE_OVERLAPPED -> R.string.available

    // FULL shares the unavailable icon but gets its own label.
    RegistrationStatus.FULL         -> R.string.session_full

    RegistrationStatus.UNAVAILABLE_MODIFICATION ,
    RegistrationStatus.UNAVAILABLE  -> R.string.unavailable
}

/**
 * The ratio is remaining over capacity: 5 of 50 gives 0.1 and salmon, 10 of 50 gives 0.2 and
 * yellow_300, and 20 of 50 gives 0.4 and green_apple.
 */
@ColorRes
fun SitsInfo.getRemainingSitsLabelColor() =
        (remaining.toDouble()/capacity).let { ratio ->
            when {
                ratio <= 0.1 -> R.color.salmon
                ratio <= 0.3 -> R.color.yellow_300
                else         -> R.color.green_apple
            }
        }
