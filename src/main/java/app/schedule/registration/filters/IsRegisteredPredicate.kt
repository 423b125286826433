/*
 * Tests whether a session is registered under a given ticket or, when one is present, an optional
 * schedule ticket.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.extensions.isRegistered

private class IsRegisteredPredicate(
    private val ticket: RegistrationTicket,
    private val scheduleTicket: RegistrationTicket?
) : (Session) -> Boolean {
    override fun invoke(session: Session): Boolean {
        // Short-circuits when the first ticket matches; a null scheduleTicket makes the let yield
        // null, and null == true is false.
        return session.isRegistered(ticket) ||
                scheduleTicket?.let { session.isRegistered(it) } == true
    }
}
