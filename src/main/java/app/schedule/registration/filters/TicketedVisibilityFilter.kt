/*
 * Decides whether the schedule provider counts a session as visible for a registration when only
 * one fixed ticket is considered.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleProvider

private class TicketedVisibilityFilter(
    private val provider: ScheduleProvider,
    private val ticket: RegistrationTicket,
    private val registration: Registration
) : (Session) -> Boolean {
    override fun invoke(session: Session): Boolean {
        // Wrapping the ticket in listOf gives the one-element list that isVisibleInTickets takes,
        // with the provider as the implicit receiver.
        return with(provider) { session.isVisibleInTickets(registration, listOf(ticket)) }
    }
}
