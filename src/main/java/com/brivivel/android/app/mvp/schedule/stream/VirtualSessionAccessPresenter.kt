package com.brivivel.android.app.mvp.schedule.stream

import android.os.Bundle
import com.brivivel.android.app.mvp.Presenter
import org.threeten.bp.LocalDateTime

/**
 * Contract between a virtual session access screen and its presenter: the view passes in schedule
 * and session ids, saves and restores state through Bundles and asks for the stream state, and the
 * presenter answers through the View callbacks.
 */
interface VirtualSessionAccessPresenter : Presenter<VirtualSessionAccessPresenter.View> {

    interface View {
        fun onSessionOpened()
        fun onSessionJoin(inSeconds: Int)
        fun onAutoJoin()
        /**
         * Receives the remaining time already split into hours, minutes and seconds.
         */
        fun onCountDown(hours: Int, minutes: Int, seconds: Int)
        fun onSessionStartAt(date: LocalDateTime)
        fun onSessionAttendees(attendeesCount: Int)
        fun onSessionEnded(message: String?)
        fun onVODReady(message: String?)
        fun onVODAvailable(fromTime: LocalDateTime,
                            toTime: LocalDateTime,
                            message: String?)
    }

    fun setSession(scheduleId: String, sessionId: String)
    fun restoreState(inState: Bundle)
    fun saveState(outState: Bundle)
    fun checkStreamState()
    fun cancelAutoJoin()
}
