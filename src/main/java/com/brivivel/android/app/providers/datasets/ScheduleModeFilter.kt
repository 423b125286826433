/*
 * Keeps every session unless the mode is SHOW_REGISTERED_ONLY; in that mode only sessions
 * registered under the given ticket pass. ScheduleProvider uses it as a sequence filter.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.extensions.isRegistered

internal class ScheduleModeFilter(
        private val mode: ScheduleMode,
        private val ticket: RegistrationTicket) : Function1<Session, Boolean> {
    override fun invoke(session: Session): Boolean =
            ScheduleMode.SHOW_REGISTERED_ONLY != mode || session.isRegistered(ticket)

}
