package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.Presenter

/**
 * Makes a virtual session the one live stream of the app, and tells its player screens when
 * another session or a call holds that place.
 */
interface SessionPlayerPresenter : Presenter<SessionPlayerPresenter.View> {

    fun setSession(scheduleId: String?, sessionId: String?)

    fun clearLiveSession()

    fun tryCurrentSessionLive()

    fun forceCurrentSessionLive()

    fun checkCurrentSessionState()

    fun updatePlayerType(playerType: PlayerType)

    interface View {

        fun onCurrentSessionMadeLive()

        fun onAnotherSessionLive()

        fun onCallInProgress(callee: Attendee)

        fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean)
    }
}
