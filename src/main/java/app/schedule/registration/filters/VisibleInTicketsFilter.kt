/*
 * Predicate saying whether the schedule provider counts a session as visible for one registration,
 * given a single ticket.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleProvider

private class VisibleInTicketsFilter(
    private val provider: ScheduleProvider,
    private val ticket: RegistrationTicket,
    private val registration: Registration
): (Session) -> Boolean {
    override fun invoke(session: Session): Boolean {
        // Passing listOf(ticket) rather than registration.tickets narrows the tickets handed to
        // the check to just this one.
        return with(provider) { session.isVisibleInTickets(registration, listOf(ticket)) }
    }
}
