/*
 * Immutable record pairing a session's ids and title with an epoch-millisecond alarm time and its
 * reminder.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.utils.Reminder

data class ReminderInfo(val appId: String, val eventId: String,
                        val sessionId: String, val sessionTitle: String,
                        val alarmTime: Long, val reminder: Reminder)
