/*
 * Extension functions turn a session and a reminder choice into either a schedule briefcase or a
 * ReminderInfo. The ReminderInfo's alarm time is the session's start time, in the session's
 * configured zone, minus the reminder's minutes.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Reminder
import org.threeten.bp.ZonedDateTime

fun Session.createReminderBriefcase(eventId: String, reminder: Reminder): ScheduleBriefcase {
    // The final argument is true for every reminder except NONE.
    return ScheduleBriefcase.create(eventId, this, reminder.minutes, reminder != Reminder.NONE)
}
fun Session.createReminderInfo(appId: String, eventId: String, reminder: Reminder): ReminderInfo {
    val minutes = reminder.minutes.toLong()
    // Example: a 10:00 start with a 10-minute reminder gives 9:50 in that zone, stored as epoch
    // milliseconds.
    val date = ZonedDateTime.of(this.startTime(), this.settings().zoneId())
        // moves back by the reminder's minutes; Long.MIN_VALUE cannot be negated directly
        .run { if (minutes == Long.MIN_VALUE) this.plusMinutes(Long.MAX_VALUE).plusMinutes(1L) else this.plusMinutes(-minutes) }
        .toInstant().toEpochMilli()
    // this.id() becomes sessionId, the key RemindersReducer.updateAlarms uses for the map.
    return ReminderInfo(appId, eventId, this.id(), this.title(), date, reminder)
}
