@file:JvmName("SchedulePresenterImplKt")

package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period

// first day matching the period check against the current date, otherwise the last day
fun getNearestDay(
        days: List<Day>,
        currentTime: LocalDateTime
): Day? = days.find { day -> !Period.between(currentTime.toLocalDate(), day.date()).isNegative } ?: days.lastOrNull()

// session with the smallest duration to the current time among the matching ones, otherwise the first session
fun getNearestSession(sessions: List<Session>, currentTime: LocalDateTime): Session? {
    // An empty list gives null. When several sessions tie, minByOrNull keeps the first in list
    // order.
    return sessions
            .filter { it.startTime().isBefore(currentTime) }
            .minByOrNull { Duration.between(it.startTime(), currentTime).toMillis() }
            ?: sessions.firstOrNull()
}
