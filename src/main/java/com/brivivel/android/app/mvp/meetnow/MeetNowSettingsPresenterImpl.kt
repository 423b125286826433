/*
 * Runs the pre-call settings screen for a meet-now call. On attach it gives the view the current
 * user's attendee, if there is one, then streams the meeting's pre-call settings, skipping
 * repeated values, to the view through the settings receiver. Camera and microphone choices are
 * stored as presets in the meetings provider. Starting a call first checks the live stream state:
 * a running virtual session or meeting is reported to the view instead. Only when nothing is
 * streaming does the meeting service start and the view get told.
 */
package com.brivivel.android.app.mvp.meetnow

import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.floatingwindow.FloatingWindowManager
import com.brivivel.android.app.meetings.MeetingServiceManager
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.LiveStreamProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.providers.players.MeetingsProvider
import com.brivivel.android.app.ui.navigation.params.MeetingParams

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MeetNowSettingsPresenterImpl(private val userAttendeeProvider: UserAttendeeProvider,
                                   private val meetingsProvider: MeetingsProvider,
                                   private val meetingServiceManager: MeetingServiceManager,
                                   private val liveStreamProvider: LiveStreamProvider,
                                   private val floatingWindowManager: FloatingWindowManager)
        : BasePresenterKt<MeetNowSettingsPresenter.View>(), MeetNowSettingsPresenter {

    override fun onViewAttached() {
        view?.run {
            userAttendeeProvider.attendee()?.let {
                onMyAttendeeReceived(it)
            }
        }
        meetingsProvider.meetingUpdates()
                .map { it.preCallSettings }
                .distinctUntilChanged()
                .launchWithView(MeetNowCallSettingsReceiver)
    }

    override fun setCamera(enabled: Boolean) {
        meetingsProvider.presetCamera(enabled)
    }

    override fun setMicrophone(enabled: Boolean) {
        meetingsProvider.presetMicrophone(enabled)
    }

    override fun tryToStartCall(meetingParams: MeetingParams) {

        val liveStreamState = liveStreamProvider.liveStreamState
        val liveStreamInfo = liveStreamState.streamInfo
        // Each of the three stream kinds gets its own outcome; startCall is public, so callers can
        // also start without this check.
        when (liveStreamInfo) {
            is LiveStreamInfo.VirtualSession -> {
                view?.onVirtualSessionInProgress()
            }
            is LiveStreamInfo.Meeting -> {
                view?.onAnotherCallInProgress(liveStreamInfo.callee)
            }
            is LiveStreamInfo.None -> {
                startCall(meetingParams)
            }
        }
    }

    override fun startCall(meetingParams: MeetingParams) {
        meetingServiceManager.start(meetingParams)
        view?.onStartCall()
    }

    /**
     * Stopping an ongoing call and stopping a virtual session both end in the same stop-and-clear
     * of the live stream.
     */
    override fun stopOngoingCall() {
        liveStreamProvider.stopAndClear()
    }

    override fun stopVirtualSession() {
        liveStreamProvider.stopAndClear()
    }

}
