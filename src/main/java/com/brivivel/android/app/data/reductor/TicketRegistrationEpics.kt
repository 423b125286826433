/*
 * Turns ticket registration actions into follow-up actions, reading the app state through the
 * cursor extension properties declared here. completeRegistration sends the ticket's optional
 * sessions to the RPC API, then emits a success action and a config reload, or a failure action if
 * the call errors. startRegistration gathers the matching ticket from every schedule config,
 * merges them, and emits a success action. Both use switchMap, so a newer action unsubscribes from
 * the work started for the previous one.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.TicketRegistrationAction.CompleteRegistration
import com.brivivel.android.app.data.reductor.TicketRegistrationAction.OnCompleteRegistrationFailed
import com.brivivel.android.app.data.reductor.TicketRegistrationAction.OnCompleteRegistrationSuccess
import com.brivivel.android.app.data.reductor.TicketRegistrationAction.OnStartRegistrationSuccess
import com.brivivel.android.app.data.reductor.TicketRegistrationAction.StartRegistration
import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Cursor
import rx.Observable

internal class TicketRegistrationEpics {

    private val Cursor<AppStageState>.allScheduleConfigs: Collection<ScheduleConfig>
        get() = state.schedules().configs.values

    private val Cursor<AppStageState>.registrationTickets: Map<String, RegistrationTicket>
        get() = state.ticketRegistration().registeringTickets

    /**
     * Two tickets match when id, accessToken, attendeeName and isRegisteredForSessions are equal;
     * ticketName and the session lists are ignored.
     */
    private fun RegistrationTicket.isSameAs(other: RegistrationTicket)
            = this.id == other.id && this.accessToken == other.accessToken && this.attendeeName == other.attendeeName
            && this.isRegisteredForSessions == other.isRegisteredForSessions

    /**
     * Scalar fields come from the first ticket, while the session lists are concatenated in list
     * order with duplicates kept. For example, optional sessions [a] and [b, a] become [a, b, a].
     * An empty list gives null.
     */
    private fun List<RegistrationTicket>.merge(): RegistrationTicket? {
        return if (isNotEmpty())
            RegistrationTicket(
                id = first().id,
                ticketName = first().ticketName,
                attendeeName = first().attendeeName,
                accessToken = first().accessToken,
                sessionRegistrationLaunched = first().sessionRegistrationLaunched,
                isRegisteredForSessions = first().isRegisteredForSessions,
                optionalSessions = flatMap { it.optionalSessions }.toList(),
                includedSessions = flatMap { it.includedSessions }.toList(),
                allowedSessions = flatMap { it.allowedSessions }.toList()
            )
        else null
    }

    // The registration event id is taken from the first schedule config.
    private fun <R> Cursor<AppStageState>.withRegistrationInfo(ticketId: String,
            block: (eventId: String, ticket: RegistrationTicket) -> R): R? {
        val ticket = registrationTickets[ticketId]
        val eventId = allScheduleConfigs.firstOrNull()?.registration?.registrationEventId
        // If either the ticket or the event id is missing, the block is not called.
        return if (ticket != null && eventId != null) block(eventId, ticket) else null
    }

    fun completeRegistration(rpcApi: RpcApi): AppStageEpic = KotlinAction.createAppStageEpic<CompleteRegistration> { actions, cursor ->
        actions.switchMap<Any?> { completeAction ->
            val ticket = cursor.registrationTickets[completeAction.ticketId]
            val eventId = cursor.allScheduleConfigs.firstOrNull()?.registration?.registrationEventId

            // A missing ticket or event id completes the inner stream without emitting anything,
            // so not even the failure action is sent.
            return@switchMap if (ticket != null && eventId != null) {
                rpcApi.modifySessionsForTicket(eventId, ticket.id, ticket.accessToken, ticket.optionalSessions)
                    .andThen(
                        Observable.defer {
                            Observable.just(
                                OnCompleteRegistrationSuccess(completeAction.ticketId),
                                AppConfigs.actions.reload("0")
                            )
                        }
                    ).onErrorReturn {
                        // The RPC error becomes a failure action and the inner stream ends
                        // normally, so the outer action stream keeps running.
                        OnCompleteRegistrationFailed(completeAction.id, completeAction.ticketId)
                    }
            } else {
                return@switchMap Observable.empty<Any?>()
            }
        }
    }

    fun startRegistration(): AppStageEpic = KotlinAction.createAppStageEpic<StartRegistration> { actions, cursor ->
        actions.switchMap<Any?> { startRegistration ->
            val (ticket) = startRegistration

            // Each config contributes its first matching ticket, and configs with no registration
            // or no match are skipped.
            val mergedTicketSessions: RegistrationTicket? =
                cursor.allScheduleConfigs.mapNotNull { it.registration?.tickets?.find { it.isSameAs(ticket) } }.merge()

            // When no config holds a match, nothing is emitted.
            return@switchMap if (mergedTicketSessions != null)
                Observable.just(OnStartRegistrationSuccess(mergedTicketSessions))
            else Observable.empty<Any?>()
        }
    }
}
