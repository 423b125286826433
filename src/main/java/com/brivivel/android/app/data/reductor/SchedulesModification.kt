/*
 * Edits which optional session ids a registration ticket holds, inside immutable schedule configs,
 * by copying the ticket list, the registration and the config. The SchedulesState extensions load
 * a config with findConfig, pass it through the private ticket updater and store the result with
 * updateConfig. The Cursor extension reads the other way, across every config.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.yheriatovych.reductor.Cursor

private fun updateTicket(
        scheduleConfig: ScheduleConfig,
        ticketID: String,
        update: (RegistrationTicket) -> RegistrationTicket): ScheduleConfig {

    // When the config has no registration, no ticket list or no ticket with this id, the same
    // config is returned unchanged.
    val registration = scheduleConfig.registration ?: return scheduleConfig
    val tickets = registration.tickets ?: return scheduleConfig

    val ticket = tickets.find { it.id == ticketID } ?: return scheduleConfig

    // Every ticket whose id matches is replaced by the update of the first matching ticket; the
    // order of the other tickets is kept.
    val newTickets = tickets.map { t -> if (t.id == ticketID) update(ticket) else t }

    return scheduleConfig.copy(registration = registration.copy(tickets = newTickets))
}

fun RegistrationTicket.addSession(sessionID: String): RegistrationTicket {
    val sessions = this.optionalSessions.toMutableList()
    // Nothing checks for duplicates, so adding an id that is already present stores it twice.
    sessions.add(sessionID)
    return this.copy(optionalSessions = sessions)
}

fun RegistrationTicket.removeSession(sessionID: String): RegistrationTicket {
    val sessions = this.optionalSessions.toMutableList()
    // Only the first occurrence is removed, so a twice-added id stays once.
    sessions.remove(sessionID)
    return this.copy(optionalSessions = sessions)
}

fun RegistrationTicket.removeSessions(sessionIDs: List<String>): RegistrationTicket {
    val sessions = this.optionalSessions.toMutableList()
    // Unlike removeSession, this drops every occurrence of each given id.
    sessions.removeAll(sessionIDs)
    return this.copy(optionalSessions = sessions)
}

internal fun SchedulesState.addSession(scheduleID: String, session: Session, ticket: RegistrationTicket, overlappedSessions: List<Session>): SchedulesState {
    return updateConfig(scheduleID, updateTicket(findConfig(scheduleID), ticket.id) {
        // The new session is added before the overlapped ones are removed, so if its own id is
        // among the overlapped ids it ends up removed as well.
        it.addSession(session.id()).removeSessions(overlappedSessions.map { s -> s.id() })
    })
}

internal fun SchedulesState.removeSession(scheduleID: String, session: Session, ticket: RegistrationTicket): SchedulesState {
    return updateConfig(scheduleID, updateTicket(findConfig(scheduleID), ticket.id) {
        it.removeSession(session.id())
    })
}

fun Cursor<AppStageState>.getTicketOptionalSessions(ticketID: String): Sequence<String> {
    val configs = this.state.schedules().configs
    // Tickets with this id in several schedules are merged; distinct keeps each session id once,
    // in first-seen order.
    return configs.entries.asSequence()
            .map { it.value }
            .flatMap { it.registration?.tickets?.asSequence() ?: emptySequence() }
            .filter { it.id == ticketID }
            .flatMap { it.optionalSessions.asSequence() }
            .distinct()
}
