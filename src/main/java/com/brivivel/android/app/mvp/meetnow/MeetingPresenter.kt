/*
 * Contract for an active meeting screen: the presenter takes the organization and callee, starts
 * and ends the call, and toggles microphone, camera and loudspeaker, with separate camera pause
 * and resume. The view receives the call's phases, from waiting for the opponent or an answer
 * through in-call, reconnecting, countdown and timeout, to completion, failure or error, plus the
 * state of each device.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.liveswitch.LiveSwitchUser

interface MeetingPresenter : Presenter<MeetingPresenter.View> {

    fun setCallee(organizationId: String, attendee: Attendee)

    fun startCall()

    fun endCall()

    fun setMicrophone(enabled: Boolean)

    fun setCamera(enabled: Boolean)

    fun setLoudSpeaker(enabled: Boolean)

    fun pauseCamera()

    fun resumeCamera()

    interface View {

        fun onInCall(opponent: LiveSwitchUser.LiveSwitchPresenter, isSharing: Boolean)

        fun onMicrophone(enabled: Boolean)

        fun onCamera(enabled: Boolean)

        fun onLoudSpeaker(enabled: Boolean)

        fun onCallTimeout(callDuration: Int)

        fun onCallCountDown(hours: Int, minutes: Int, seconds: Int)

        fun onCallCompleted()

        fun onCallFailed(reason: MeetingFailReason)

        fun onWaitingForOpponent()

        fun onWaitingForAnswer()

        fun onReconnecting()

        fun onCallError()
    }
}
