/*
 * Turns a session into a registration session for the given ticket, or returns null when the
 * schedule provider finds no registration for the session's feature id.
 */
package app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.providers.datasets.ScheduleProvider

class SessionRegistrationMapper(private val grouper: ScheduleSessionGrouper<*, *, *>, private val ticket: RegistrationTicket) : (Session) -> RegistrationSession? by { session ->
    val presenter = grouper.presenter
    val scheduleProvider: ScheduleProvider = presenter.scheduleProvider
    scheduleProvider.findRegistration(session.settings().featureId())
            ?.let {
                with(scheduleProvider) { session.createRegistrationSession(it, ticket) }
            }
}
