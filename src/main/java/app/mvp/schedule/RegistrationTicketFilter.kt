/*
 * Accepts a session when it is registered for the given ticket or allowed for it, and either check
 * alone is enough.
 */
package app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.extensions.isAllowed
import com.brivivel.android.app.providers.extensions.isRegistered

class RegistrationTicketFilter(val ticket: RegistrationTicket) : (Session) -> Boolean by { session ->
    session.isRegistered(ticket) || session.isAllowed(ticket)
}
