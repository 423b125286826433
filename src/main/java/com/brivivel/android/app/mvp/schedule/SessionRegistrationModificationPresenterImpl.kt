/*
 * Turns a user's action on a session into a register or unregister action for the schedule store.
 * The schedule id, registration and ticket are resolved first, and a missing id or ticket, or
 * disabled modification, is reported to the view. The session's status then decides whether to
 * open ticket registration, ask the view to confirm, or dispatch directly. Before each dispatch,
 * one error watcher is set up for that action's id.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.data.reductor.SchedulesModificationAction
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.providers.extensions.timezone
import com.brivivel.android.app.providers.extensions.isModificationDisabled
import com.yheriatovych.reductor.Dispatcher
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.SerialSubscription

class SessionRegistrationModificationPresenterImpl
constructor(val scheduleProvider: ScheduleProvider,
            val scheduleConfigsProvider: ScheduleConfigsProvider,
            val userProfileProvider: UserProfileProvider,
            val appConfigsProvider: AppConfigsProvider,
            val dispatcher: Dispatcher) : BasePresenter<SessionRegistrationModificationPresenter.View>(), SessionRegistrationModificationPresenter {

    // When set, overrides the session's own feature id.
    override var scheduleId: String? = null

    // Created in attach and added to the view's subscription, so it is released with the view;
    // reaching a dispatch before attach throws because it is still uninitialised.
    private lateinit var errorSubscription: SerialSubscription

    override fun attach(view: SessionRegistrationModificationPresenter.View, subscription: CompositeSubscription) {
        errorSubscription = SerialSubscription()
        subscription.add(errorSubscription)
    }

    override fun modifyCurrentTicketSession(session: RegistrationSession) {
        modifyTicketSessionInternal(session) { scheduleId ->
            scheduleProvider.getSelectedTicket(scheduleId)
        }
    }

    override fun modifyTicketSession(session: RegistrationSession,
                                     ticket: RegistrationTicket) {
        modifyTicketSessionInternal(session) {
            ticket
        }
    }

    private fun modifyTicketSessionInternal(session: RegistrationSession,
                                            getTicket: (String) -> RegistrationTicket?) {
        val scheduleId = scheduleId ?: session.settings().featureId()
        if (scheduleId == null) {
            view?.onModificationDisabled(session)
            return
        }

        val registration : Registration? = scheduleProvider.findRegistration(scheduleId)
        // With no registration for the schedule, nothing is reported to the view at all.
        if (registration != null) {
            val ticket = getTicket(scheduleId)
            when {
                // A missing ticket takes the disabled branch, the same as a ticket whose
                // modification is disabled in the session's timezone.
                ticket != null && !registration.isModificationDisabled(ticket, session.timezone) -> {
                    // A null flag counts as not registered, so the user is sent to ticket
                    // registration instead of changing the session.
                    if (ticket.isRegisteredForSessions != true) {
                        view?.onShowTicketRegistrationConfirmation(session, ticket, {
                            view?.openTicketRegistration(ticket)
                        })
                        return
                    }
                    // Overlaps are fetched only for AVAILABLE_OVERLAPPED; every other status
                    // passes an empty list.
                    val overlappingSessions = session.status.takeIf {
                        it == RegistrationStatus.AVAILABLE_OVERLAPPED
                    }?.run {
                        scheduleProvider.getOverlappingSessions(session, ticket)
                    } ?: emptyList()
                    // AVAILABLE dispatches at once and is the only logged path; an overlapped
                    // session skips confirmation only when the config does not require it; every
                    // other status waits for the view's confirmation.
                    if (session.status == RegistrationStatus.AVAILABLE) {
                        Logbook.logRegistrationModify()
                        modifyRegistrationConfirmed(session, ticket, overlappingSessions, scheduleId)
                    } else if (session.status == RegistrationStatus.AVAILABLE_OVERLAPPED &&
                               !scheduleConfigsProvider.isConfirmOverlapNeeded()) {
                        modifyRegistrationConfirmed(session,ticket, overlappingSessions, scheduleId)
                    } else {
                        // The confirm callback reuses the overlaps computed now rather than
                        // looking them up again.
                        view?.onShowModificationConfirmation(session, ticket, overlappingSessions, {
                            modifyRegistrationConfirmed(session,ticket, overlappingSessions, scheduleId)
                        })
                    }
                }
                else -> {
                    view?.onModificationDisabled(session)
                }
            }
        }
    }

    private fun modifyRegistrationConfirmed(session: RegistrationSession,
                                            ticket: RegistrationTicket,
                                            overlappedSessions: List<Session>,
                                            scheduleId: String) {

        // Looked up again because confirmation may run later; a missing registration or
        // registrationEventId drops the action without telling the view.
        val registration = scheduleProvider.findRegistration(
                scheduleId
        ) ?: return
        val registrationEventId = registration.registrationEventId ?: return

        // Register carries the overlapped sessions, while Unregister does not.
        val action =
                if (session.status.isAvailable) {
                    SchedulesModificationAction.RegisterSession(scheduleId,
                            session, registrationEventId, ticket, overlappedSessions)
                } else {
                    SchedulesModificationAction.UnregisterSession(scheduleId,
                            session, registrationEventId, ticket)
                }

        // only the first error reported for this action is shown
        errorSubscription.set(
                scheduleConfigsProvider.statusUpdates()
                        .map { status ->
                            status as? SchedulesState.Status.Error }
                        .filter { it != null }
                        .filter { it!!.failedActionId == action.id }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe  { error ->
                                view?.onModificationError(error!!.type)
                        })

        // Dispatched only after the error watcher is in place, so an error status for this
        // action's id that arrives during handling can still be matched; setting the
        // SerialSubscription unsubscribes the watcher of any earlier action.
        dispatcher.dispatch(action)
    }
}
