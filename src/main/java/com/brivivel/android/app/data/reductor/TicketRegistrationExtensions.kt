/*
 * Each change copies the map and keeps the status, so a held TicketRegistration is never changed
 * in place.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.RegistrationTicket

fun TicketRegistration.addRegisteringTicket(ticket: RegistrationTicket) =
        copy (registeringTickets = registeringTickets.toMutableMap().also { it.put(ticket.id, ticket) })

fun TicketRegistration.removeRegisteringTicket(ticketID: String) =
        copy(registeringTickets = registeringTickets.toMutableMap().also { it.remove(ticketID) })

/**
 * Returns this unchanged for an unknown id. Otherwise it stores block's result under that result's
 * own id, so a changed id leaves the old entry in place.
 */
fun TicketRegistration.updateRegisteringTicket(ticketID: String, block: (RegistrationTicket) -> RegistrationTicket): TicketRegistration {
    val ticket = registeringTickets.get(ticketID) ?: return this

    return addRegisteringTicket(block(ticket))
}
