/*
 * Decides whether the schedule provider counts a session as visible for a registration, checking
 * it against every ticket that registration holds rather than a single one.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.providers.datasets.ScheduleProvider

private class RegistrationTicketsVisibility(
    private val provider: ScheduleProvider,
    private val registration: Registration
) : (Session) -> Boolean {
    override fun invoke(session: Session): Boolean {
        return with(provider) { session.isVisibleInTickets(registration, registration.tickets) }
    }
}
