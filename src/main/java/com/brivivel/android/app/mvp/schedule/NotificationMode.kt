package com.brivivel.android.app.mvp.schedule

/**
 * Which notice the schedule screen shows above its days: none, modification disabled, or no ticket.
 */
enum class NotificationMode {
    HIDDEN,
    MODIFICATION_DISABLED,
    NO_TICKET
}
