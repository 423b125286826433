/*
 * Maps a Session to the one the schedule provider creates for a fixed registration and ticket, as
 * a (Session) -> Session function.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleProvider

private class CreateTicketedSessionMapper(
    private val provider: ScheduleProvider,
    private val ticket: RegistrationTicket,
    private val registration: Registration
) : (Session) -> Session {
    override fun invoke(session: Session): Session {
        // The provider is made the implicit receiver so the call can resolve against it.
        return with(provider) { session.createRegistrationSession(registration, ticket) }
    }
}
