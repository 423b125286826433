/*
 * Turns session registration requests into server calls and follow-up actions through three epics.
 * Registering and unregistering both rebuild a ticket's optional session IDs from the store and
 * send the whole list with modifySessionsForTicket. Once that call completes, they dispatch a
 * reminder briefcase, then emit a success action, an UpdateSessionsStats action and an alarm
 * update, or a failure action on error. The UpdateSessionsStats action they emit is the type
 * fetchUsedSessionStats listens for, which reloads used counts per session.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Actions
import com.brivivel.android.app.dagger.annotations.AppId
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.OnRegisterSessionFailed
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.OnRegisterSessionSuccess
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.OnUnregisterSessionFailed
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.OnUnregisterSessionSuccess
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.OnUpdateSessionsStatsSuccess
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.RegisterSession
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.UnregisterSession
import com.brivivel.android.app.data.reductor.SchedulesModificationAction.UpdateSessionsStats
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

/**
 * Each method builds an epic from the dependencies passed to it; the only field is the reminders
 * action creator.
 */
class SchedulesModificationEpics() {

    /**
     * Reductor builds this action creator from the RemindersActions interface; both modifying
     * epics call its updateAlarms with a one-element list for the affected session.
     */
    private val remindersActions = Actions.from(RemindersActions::class.java)

    fun addSessionToTicket(
        dispatcher: Dispatcher,
        rpcApi: RpcApi,
        @AppId appId: String,
        @BriefcaseEventId eventId: String): AppStageEpic {
        // concatMap runs one RegisterSession at a time, and defer reads the stored sessions only
        // when its request starts.
        return KotlinAction.createAppStageEpic<RegisterSession> { actions, store ->
            actions.concatMap { action -> Observable.defer<Any> {
                val (
                        scheduleID,
                        session,
                        registrationEventID,
                        ticket,
                        overlappedSessions) = action

                // Without an access token the action is dropped: nothing is sent and neither a
                // success nor a failure action is emitted.
                val accessToken = ticket.accessToken
                        ?: return@defer Observable.empty<Any>()

                // the ticket's optional sessions plus this one, without the overlapped ones
                val sessions = store.getTicketOptionalSessions(ticket.id).toMutableList()
                // add appends even when the ID is already present, and removeAll then drops every
                // copy of each overlapped ID. For example, stored [a, b] with new session c
                // overlapping b sends [a, c].
                sessions.add(session.id)
                sessions.removeAll(overlappedSessions.map(Session::getId))

                // The reminder is read when the request starts, not when the request finishes.
                val reminder = store.state.schedules().findConfig(scheduleID)
                        .defaultReminder

                // The server gets the full replacement list, not a single change. Errors from this
                // call, or from building the reminder objects after it, become
                // OnRegisterSessionFailed carrying the original action's id, and the error itself
                // is discarded.
                rpcApi.modifySessionsForTicket(
                        registrationEventID,
                        ticket.id,
                        accessToken,
                        sessions)

                        .doOnCompleted {
                            val briefcase = session.createReminderBriefcase(
                                    eventId,
                                    reminder)

                            // This is dispatched directly rather than emitted, so the briefcase is
                            // added before any of the success actions below are emitted.
                            dispatcher.dispatch(Briefcases.actionCreator.add(briefcase))
                        }

                        .andThen(Observable.defer<Any> {
                            val reminderInfo = session.createReminderInfo(
                                    appId,
                                    eventId,
                                    reminder)

                            // The three actions are emitted in this order. UpdateSessionsStats
                            // makes fetchUsedSessionStats reload used counts after the change.
                            Observable.just(
                                    OnRegisterSessionSuccess(
                                            scheduleID,
                                            session,
                                            registrationEventID,
                                            ticket,
                                            overlappedSessions),

                                    UpdateSessionsStats(registrationEventID),

                                    remindersActions.updateAlarms(listOf(reminderInfo)))
                        })

                        .onErrorReturn { error -> OnRegisterSessionFailed(
                                action.id,
                                scheduleID,
                                session,
                                registrationEventID,
                                ticket,
                                overlappedSessions)}
            } }
        }
    }

    /**
     * Mirrors addSessionToTicket, including dropping the action when the token is missing. It uses
     * Reminder.HIDDEN for both the briefcase and the alarm info instead of the schedule's default
     * reminder.
     */
    fun removeSessionFromTicket(
            dispatcher: Dispatcher,
            rpcApi: RpcApi,
            @AppId appId: String,
            @BriefcaseEventId eventId: String): AppStageEpic {
        // As with registering, a newer UnregisterSession waits for the pending one through
        // concatMap.
        return KotlinAction.createAppStageEpic<UnregisterSession> { actions, store ->
            actions.concatMap { action -> Observable.defer<Any> {
                val (scheduleID,
                        session,
                        registrationEventID,
                        ticket) = action

                val accessToken = ticket.accessToken
                        ?: return@defer Observable.empty<Any>()

                val sessions = store.getTicketOptionalSessions(ticket.id).toMutableList()
                // remove drops only the first matching ID, and if the session is not stored, the
                // unchanged list is still sent. For example, [a, b] minus a sends [b].
                sessions.remove(session.id)


                rpcApi.modifySessionsForTicket(
                        registrationEventID,
                        ticket.id,
                        accessToken,
                        sessions)

                        .doOnCompleted {
                            val briefcase = session.createReminderBriefcase(
                                    eventId,
                                    Reminder.HIDDEN)

                            dispatcher.dispatch(Briefcases.actionCreator.add(briefcase))
                        }

                        .andThen(Observable.defer<Any> {
                            val reminderInfo = session.createReminderInfo(
                                    appId,
                                    eventId,
                                    Reminder.HIDDEN)

                            Observable.just(
                                    OnUnregisterSessionSuccess(
                                            scheduleID,
                                            session,
                                            registrationEventID,
                                            ticket),

                                    UpdateSessionsStats(
                                            registrationEventID),

                                    remindersActions.updateAlarms(listOf(reminderInfo)))
                        })

                        .onErrorReturn { error ->
                            OnUnregisterSessionFailed(
                                    action.id,
                                    scheduleID,
                                    session,
                                    registrationEventID,
                                    ticket)
                        }
            } }
        }
    }

    /**
     * switchMap drops an in-flight fetch when a newer UpdateSessionsStats arrives, so only the
     * latest request's counts are emitted.
     */
    fun fetchUsedSessionStats(rpcApi: RpcApi): AppStageEpic {
        // The response becomes a map from session ID to used count, and for a repeated ID
        // associate keeps the last value. An error ends the inner stream quietly, so a failed
        // fetch emits no action.
        return KotlinAction.createAppStageEpic<UpdateSessionsStats> { actions, _ ->
            actions.switchMap { action ->
                rpcApi.fetchUsedSessionsStats(action.registrationEventID)

                        .flatMapObservable { usedSessionsResponse ->
                            Observable.just(OnUpdateSessionsStatsSuccess(usedSessionsResponse.sessions
                                    .associate { usedSession -> usedSession.sessionId to usedSession.used }))
                        }

                        .onErrorResumeNext { Observable.empty() }
            }
        }
    }
}
