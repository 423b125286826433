/*
 * Defines the actions for registering and unregistering a session on a schedule and for refreshing
 * member counts, together with the reducer that folds their results into SchedulesState. The
 * request actions (RegisterSession, UnregisterSession, UpdateSessionsStats) leave state unchanged
 * in this reducer, which reacts only to the matching success and failure results. Successful
 * registration changes go through SchedulesState's addSession and removeSession. Failures only
 * record the failed action id in an Error status. The reducer starts from a default
 * SchedulesState().
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.yheriatovych.reductor.Reducer

sealed class SchedulesModificationAction : KotlinAction() {

    /**
     * overlappedSessions defaults to empty and is repeated on the success and failure results, so
     * it can be handed on to addSession unchanged.
     */
    data class RegisterSession(
            val scheduleID: String,
            val session: Session,
            val registrationEventID: String,
            val ticket: RegistrationTicket,
            val overlappedSessions: List<Session> = emptyList()
    ) : SchedulesModificationAction()
    data class OnRegisterSessionSuccess(
            val scheduleID: String,
            val session: Session,
            val registrationEventID: String,
            val ticket: RegistrationTicket,
            val overlappedSessions: List<Session> = emptyList()
    ) : SchedulesModificationAction()
    /**
     * failedActionId is the only field the reducer reads from this result.
     */
    data class OnRegisterSessionFailed(
            val failedActionId: String,
            val scheduleID: String,
            val session: Session,
            val registrationEventID: String,
            val ticket: RegistrationTicket,
            val overlappedSessions: List<Session> = emptyList()
    ) : SchedulesModificationAction()

    data class UnregisterSession(
            val scheduleID: String,
            val session: Session,
            val registrationEventID: String,
            val ticket: RegistrationTicket
    ) : SchedulesModificationAction()
    data class OnUnregisterSessionSuccess(
            val scheduleID: String,
            val session: Session,
            val registrationEventID: String,
            val ticket: RegistrationTicket
    ) : SchedulesModificationAction()
    data class OnUnregisterSessionFailed(
            val failedActionId: String,
            val scheduleID: String,
            val session: Session,
            val registrationEventID: String,
            val ticket: RegistrationTicket
    ) : SchedulesModificationAction()

    data class UpdateSessionsStats(
        val registrationEventID: String
    ) : SchedulesModificationAction()
    /**
     * Each success replaces the stored map as a whole, so keys missing from a new result are
     * dropped.
     */
    data class OnUpdateSessionsStatsSuccess(
        val registeredMembers: Map<String, Int>
    ) : SchedulesModificationAction()

    companion object {

        @JvmStatic
        fun createReducer(): Reducer<SchedulesState> {
            // Any action not matched below falls to the else branch, which returns the same state
            // instance.
            return KotlinAction.createReducer(SchedulesState()) { original: SchedulesState, action: SchedulesModificationAction ->
                when(action) {

                    is OnRegisterSessionSuccess -> {
                        original.addSession(action.scheduleID, action.session, action.ticket, action.overlappedSessions)
                    }

                    is OnUnregisterSessionSuccess -> {
                        original.removeSession(action.scheduleID, action.session, action.ticket)
                    }
                    is OnRegisterSessionFailed -> {
                        // Sessions are kept as they were and only the status changes. The
                        // unregister failure branch below does the same.
                        original.copy(
                                status = SchedulesState.Status.Error(failedActionId = action.failedActionId)
                        )
                    }
                    is OnUnregisterSessionFailed -> {
                        original.copy(
                                status = SchedulesState.Status.Error(failedActionId = action.failedActionId)
                        )
                    }
                    is OnUpdateSessionsStatsSuccess -> {
                        // If the old map is {a=3, b=1} and the new one is {a=4}, the state then
                        // holds only {a=4}.
                        original.copy(sessionsRegisteredMembers = action.registeredMembers)
                    }
                    else -> original
                }
            }
        }
    }
}
