package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.Presenter

/**
 * Shows what is left to do once a ticket's session registration is completed.
 */
interface RegistrationCompletedPresenter : Presenter<RegistrationCompletedPresenter.View> {

    interface View {
        // nonRegisteredTickets: the tickets whose sessions are still to be registered.
        fun onUpdateInfo(nonRegisteredTickets: List<RegistrationTicket>, email: String?)
    }
}
