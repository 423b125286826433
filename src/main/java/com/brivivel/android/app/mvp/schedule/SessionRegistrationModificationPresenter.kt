/*
 * Declares how a user's registration for a session is changed: the presenter resolves a ticket,
 * decides whether to ask for confirmation, and reports each outcome through the view callbacks.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.Presenter

interface SessionRegistrationModificationPresenter : Presenter<SessionRegistrationModificationPresenter.View> {

    fun modifyCurrentTicketSession(session: RegistrationSession)

    /**
     * Uses the given ticket instead of looking up the ticket selected for the schedule.
     */
    fun modifyTicketSession(session: RegistrationSession, ticket: RegistrationTicket)

    /**
     * When null, the implementation takes the schedule id from the session's settings.
     */
    var scheduleId: String?

    interface View {

        fun onShowTicketRegistrationConfirmation(session: RegistrationSession, ticket: RegistrationTicket,
                                           onConfirmed: () -> Unit)

        fun openTicketRegistration(ticket: RegistrationTicket)

        fun onShowModificationConfirmation(session: RegistrationSession, ticket: RegistrationTicket,
                                           overlappedSessions: List<Session>, onConfirmed: () -> Unit)

        fun onModificationDisabled(session: RegistrationSession)

        fun onModificationError(type: SchedulesState.ErrorType)
    }
}
