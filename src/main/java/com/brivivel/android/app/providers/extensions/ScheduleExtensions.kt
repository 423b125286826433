/*
 * Extension helpers for schedule code: they resolve time zones, check a session against a
 * registration ticket, and decide whether a registration may still be modified.
 */
package com.brivivel.android.app.providers.extensions

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleProvider

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

val ScheduleFeature.timezone: ZoneId
    get() = ZoneId.of(settings().timeZone())

fun Session.isAllowed(ticket: RegistrationTicket) = ticket.allowedSessions.contains(id())

fun Registration.isModificationDisabled(ticket: RegistrationTicket,
                                        scheduleTimezone: ZoneId): Boolean {
    // Order matters: if session registration is not launched (false or null), modification is
    // always disabled, and if it is launched with no sessions registered yet, it is always
    // enabled, both before the deadline is checked. Example: launched true, registered true,
    // modification enabled, one ticket, end 10:00 and now 11:00 in the schedule zone gives
    // disabled; a null end time never disables.
    if (ticket.sessionRegistrationLaunched != true) return true
    if (ticket.sessionRegistrationLaunched == true &&
        ticket.isRegisteredForSessions == false) return false
    // Disabled unless modification is allowed for a registration with tickets and the end time is still ahead
    return !(modificationEnabled && tickets.isNotEmpty()) ||
           modificationEndDatetime?.isBefore(LocalDateTime.now(scheduleTimezone)) ?: false
}

fun Registration.isModificationEnabled(ticket: RegistrationTicket, scheduleTimezone: ZoneId) =
        !isModificationDisabled(ticket, scheduleTimezone)

fun Session.isRegistered(ticket: RegistrationTicket) =
        ScheduleProvider.isRegisteredSession(id(), ticket)

fun ScheduleFeature.isRegistrationEnabled() = forRegistration() && registration() != null

val Session.timezone: ZoneId
    get() = settings().zoneId()
