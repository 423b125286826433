package com.brivivel.android.app.utils

/**
 * How long before a session its reminder fires. NONE sets no reminder; HIDDEN marks a reminder the
 * user took away.
 */
enum class Reminder(val minutes: Int) {
    NONE(0),
    MIN_10(10),
    MIN_30(30),
    MIN_60(60),
    HIDDEN(-1);

    companion object {
        /**
         * Minutes that no reminder has give NONE.
         */
        @JvmStatic
        fun findByMinutes(minutes: Int): Reminder = values().firstOrNull { it.minutes == minutes } ?: NONE
    }
}
