/*
 * Defines the actions for ticket registration and a reducer that folds them into
 * TicketRegistration state. The reducer unwraps each generic reductor Action and matches it over
 * the sealed subclasses. Request actions leave state unchanged, while success, failure and session
 * edits build a new state.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.data.reductor.meta.isKotlinAction
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer

sealed class TicketRegistrationAction : KotlinAction() {

    companion object {
        @JvmStatic
        fun createReducer(): Reducer<TicketRegistration> {
            val initialState = TicketRegistration()
            // The initial state is created once per createReducer call and is returned only when
            // the resulting state would otherwise be null.
            return Reducer { state, action: Action ->
                // Only Kotlin actions carry the typed action as their first value
                val values = if (action.isKotlinAction()) action.values else null
                // Non-Kotlin actions, and Kotlin actions whose first value is another type, give
                // null here, so the state passes through unchanged.
                val ticketAction = values?.get(0) as? TicketRegistrationAction
                var newState = state
                if (ticketAction != null) {
                    // Start and complete requests return the same state and only their outcomes
                    // change it; a failure records the failed action id as an Error status without
                    // removing the ticket.
                    val reduced = when (ticketAction) {
                        is StartRegistration -> state

                        is OnStartRegistrationSuccess -> state.addRegisteringTicket(ticketAction.registeringTicket)

                        is CompleteRegistration -> state

                        is OnCompleteRegistrationSuccess -> state.removeRegisteringTicket(ticketAction.ticketId)

                        is OnCompleteRegistrationFailed -> state.copy(status = TicketRegistration.Status.Error(ticketAction.failedActionId))

                        is AddSession -> state.updateRegisteringTicket(ticketAction.ticketID) { it.addSession(ticketAction.session.id()).removeSessions(ticketAction.overlappedSessions.map { it.id() }) }

                        is RemoveSession -> state.updateRegisteringTicket(ticketAction.ticketID) { it.removeSession(ticketAction.session.id()) }
                    }
                    // A null result from a state helper keeps the previous state instead of
                    // clearing it.
                    if (reduced != null) {
                        newState = reduced
                    }
                }
                newState ?: initialState
            }
        }
    }

    // region Actions
    data class StartRegistration internal constructor(val ticket: RegistrationTicket) : TicketRegistrationAction()

    data class OnStartRegistrationSuccess internal constructor(val registeringTicket: RegistrationTicket) : TicketRegistrationAction()

    data class CompleteRegistration internal constructor(val ticketId: String) : TicketRegistrationAction()

    data class OnCompleteRegistrationSuccess internal constructor(val ticketId: String) : TicketRegistrationAction()

    data class OnCompleteRegistrationFailed internal constructor(val failedActionId: String, val ticketId: String) : TicketRegistrationAction()

    /**
     * Adding a session also drops every overlapped session id from the same ticket; with the
     * default empty list nothing is dropped.
     */
    data class AddSession internal constructor(val session: Session, val ticketID: String, val overlappedSessions: List<Session> = emptyList()) : TicketRegistrationAction()

    data class RemoveSession internal constructor(val session: Session, val ticketID: String) : TicketRegistrationAction()
    // endregion
}
