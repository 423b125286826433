package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.Presenter

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

interface TicketRegistrationPresenter : Presenter<TicketRegistrationPresenter.View> {
    /**
     * The presenter drives these callbacks; onShowCompleteConfirmation hands over onConfirm, and
     * completion happens only if it is invoked.
     */
    interface View {
        /**
         * update session's data
         *
         * @param dates      available days for showing sessions
         * @param sessions   sessions which should be shown
         * @param timezone   time zone in which the sessions' dates and times are represented
         */
        fun onUpdateSessions(dates: List<LocalDate>,
                             sessions: List<Session>,
                             timezone: ZoneId)

        fun onRegistrationCompleted()

        fun onRegistrationError()

        fun onShowCompleteConfirmation(onConfirm: () -> Unit)

        fun onShowTimezone(timeZone: ZoneId)
    }

    fun completeRegistration()

    /**
     * Call before attach, which subscribes using the ticket ID this sets.
     */
    fun startRegistration(ticket: RegistrationTicket)
}
