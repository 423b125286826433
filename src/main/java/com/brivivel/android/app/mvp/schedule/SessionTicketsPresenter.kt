package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.mvp.Presenter

/**
 * Lists the user's tickets with the state of one session in each.
 */
interface SessionTicketsPresenter : Presenter<SessionTicketsPresenter.View> {

    fun attachView(view: View, sessionId: String)

    interface View {
        fun onTicketsReceived(tickets: List<SessionTicket>)
    }
}
