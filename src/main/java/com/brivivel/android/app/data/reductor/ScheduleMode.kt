package com.brivivel.android.app.data.reductor

/**
 * Which sessions a schedule shows: none yet (HIDDEN), all, or only those the user registered for.
 */
enum class ScheduleMode {
    HIDDEN,
    SHOW_FULL,
    SHOW_REGISTERED_ONLY
}
