/*
 * Turns each Session into the registration session the schedule provider builds from it for one
 * fixed registration and ticket, usable wherever a (Session) -> Session function is expected.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleProvider

private class CreateRegistrationSessionMapper(
    private val provider: ScheduleProvider,
    private val ticket: RegistrationTicket,
    private val registration: Registration
): (Session) -> Session {
    override fun invoke(session: Session): Session {
        return with(provider) { session.createRegistrationSession(registration, ticket) }
    }
}
