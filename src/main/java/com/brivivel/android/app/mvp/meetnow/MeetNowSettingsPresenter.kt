/*
 * Contract between the meet-now pre-call settings screen and its presenter: the presenter takes
 * camera and microphone presets and requests to start or stop calls, and the view gets the
 * settings, its own attendee, call start, or a conflicting session or call.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.ui.navigation.params.MeetingParams

interface MeetNowSettingsPresenter : Presenter<MeetNowSettingsPresenter.View> {
    fun setCamera(enabled: Boolean)
    fun setMicrophone(enabled: Boolean)
    fun tryToStartCall(meetingParams: MeetingParams)
    fun startCall(meetingParams: MeetingParams)
    fun stopOngoingCall()
    fun stopVirtualSession()

    interface View {
        fun onSettingsReceived(cameraEnabled: Boolean, microphoneEnabled: Boolean)
        fun onStartCall()
        fun onVirtualSessionInProgress()
        fun onAnotherCallInProgress(callee: Attendee)
        fun onMyAttendeeReceived(attendee: Attendee)
    }
}
