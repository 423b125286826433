/*
 * Immutable map from session id to ReminderInfo, empty by default.
 */
package com.brivivel.android.app.data.reductor

data class RemindersState(
        val remindersMap: Map<String, ReminderInfo> = emptyMap()
)
