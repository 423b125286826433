/*
 * A presenter contract for changing which sessions a ticket holds, where the view asks the user to
 * confirm before the change goes ahead.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.Presenter
import org.threeten.bp.ZoneId

/**
 * Adds a session to, or removes it from, the sessions of a ticket being registered.
 */
interface TicketRegistrationModificationPresenter : Presenter<TicketRegistrationModificationPresenter.View> {

    /**
     * Unlike the view's confirmation, this call requires a timezone.
     */
    fun modifyTicketSession(session: RegistrationSession, ticketID: String, timezone: ZoneId)

    interface View {
        // overlappedSessions are the sessions that clash with the chosen one; the view runs
        // onConfirmed once the user accepts.
        fun onShowTicketRegistrationModifyConfirmation(session: RegistrationSession,
                                                       overlappedSessions: List<Session>,
                                                       timezone: ZoneId?,
                                                       onConfirmed: () -> Unit)
    }
}
