/*
 * Decides whether changing a session's registration on a ticket happens at once or only after the
 * user confirms, then adds or removes the session through the configs provider. The overlapping
 * sessions are looked up only for AVAILABLE_OVERLAPPED sessions, and they are passed along when a
 * session is added. attach subscribes to nothing, so all work starts from modifyTicketSession
 * calls.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider

import org.threeten.bp.ZoneId

import rx.subscriptions.CompositeSubscription

class TicketRegistrationModificationPresenterImpl(private val scheduleProvider: ScheduleProvider,
                                                  private val scheduleConfigsProvider: ScheduleConfigsProvider) :
        BasePresenter<TicketRegistrationModificationPresenter.View>(), TicketRegistrationModificationPresenter {

    override fun attach(view: TicketRegistrationModificationPresenter.View, subscription: CompositeSubscription) {
    }

    override fun modifyTicketSession(session: RegistrationSession,
                                     ticketID: String,
                                     timezone: ZoneId) {
        // Does nothing at all when no registering ticket matches ticketID.
        val ticket = scheduleConfigsProvider.findRegisteringTicket(ticketID) ?: return

        val overlappingSessions =
                if (session.status == RegistrationStatus.AVAILABLE_OVERLAPPED) {
                    scheduleProvider.getOverlappingSessions(session, ticket)
                } else emptyList()

        // Sessions that are plain available or registered as optional skip the confirmation
        // dialog.
        if (session.status == RegistrationStatus.AVAILABLE
                || session.status == RegistrationStatus.REGISTERED_OPTIONAL) {
            modifyTicketConfirmed(session, ticketID, overlappingSessions)
            return
        }

        // Overlapped sessions also skip the dialog when the configs say overlap confirmation is
        // not needed. Every other case falls through to the dialog.
        if (session.status == RegistrationStatus.AVAILABLE_OVERLAPPED && scheduleConfigsProvider.isConfirmOverlapNeeded().not()) {
            modifyTicketConfirmed(session, ticketID, overlappingSessions)
            return
        }

        // The view gets the overlapping list and the timezone to describe the change. The callback
        // applies the change only when the user confirms. With no view attached, nothing happens.
        view?.onShowTicketRegistrationModifyConfirmation(session, overlappingSessions,
                                                         timezone, {
                                                             modifyTicketConfirmed(session, ticketID, overlappingSessions)
                                                         })
    }

    private fun modifyTicketConfirmed(session: RegistrationSession,
                                      ticketID: String,
                                      overlappingSessions: List<Session>) {
        // isAvailable sets the direction: available statuses add the session along with its
        // overlaps, and all other statuses remove it without the overlap list.
        if (session.status.isAvailable) {
            scheduleConfigsProvider.addSessionToRegistration(session, ticketID, overlappingSessions)
        } else {
            scheduleConfigsProvider.removeSessionFromRegistration(session, ticketID)
        }
    }

}
