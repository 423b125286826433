package com.brivivel.android.app.utils

import com.brivivel.android.app.R

/**
 * How long before a session its reminder fires. NONE sets no reminder; HIDDEN marks a reminder the
 * user took away.
 */
enum class Reminder(val minutes: Int, val titleId: Int, val iconId: Int) {
    NONE(0, R.string.reminder_without_alert, R.drawable.ic_bookmark),
    MIN_10(10, R.string.reminder_10_minutes_before, R.drawable.ic_notification),
    MIN_30(30, R.string.reminder_30_minutes_before, R.drawable.ic_notification),
    MIN_60(60, R.string.reminder_60_minutes_before, R.drawable.ic_notification),
    HIDDEN(-1, R.string.no_reminder, R.drawable.ic_bookmark);

    companion object {
        /**
         * Minutes that no reminder has give NONE.
         */
        @JvmStatic
        fun findByMinutes(minutes: Int): Reminder = values().firstOrNull { it.minutes == minutes } ?: NONE
    }
}
