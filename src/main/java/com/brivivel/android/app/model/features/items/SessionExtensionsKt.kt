/*
 * Attaches the zone from the session's settings to its local start and end times, converts them to
 * a requested zone and picks its first video stream.
 */
@file:JvmName("SessionExtensionsKt")

package com.brivivel.android.app.model.features.items

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun Session.zonedStartTime(): ZonedDateTime = ZonedDateTime.of(startTime(), settings().zoneId())

fun Session.zonedEndTime(): ZonedDateTime = ZonedDateTime.of(endTime(), settings().zoneId())

/**
 * An end of 18:00 in a +02:00 zone becomes 16:00 for UTC, and a null zone returns endTime()
 * unchanged.
 */
fun Session.endTimeRelativeTo(timezone: ZoneId?): LocalDateTime {
    return timezone
            ?.let { zonedEndTime().withZoneSameInstant(it).toLocalDateTime() }
            ?: endTime()
}

fun Session.startTimeRelativeTo(timezone: ZoneId?): LocalDateTime {
    return timezone
            ?.let { zonedStartTime().withZoneSameInstant(it).toLocalDateTime() }
            ?: startTime()
}

val Session.stream: SessionStream?
    get() = video()?.let {
        it.items.firstOrNull()
    }
