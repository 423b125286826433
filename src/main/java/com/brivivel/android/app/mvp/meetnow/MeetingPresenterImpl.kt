/*
 * Runs the meet-now call screen. It filters meeting updates down to the current callee and splits
 * them into error, call status and sampled camera, microphone and loudspeaker streams, and it
 * filters LiveSwitch updates down to the ongoing call to report the conference state. setCallee
 * must run before onAttach delivers anything, because the filters, startCall and endCall read the
 * lateinit attendee and organizationId. Toggles go to the meetings provider and come back through
 * the settings stream, which then switches the LiveSwitch camera and microphone. A countdown timer
 * shows the time left in a running call, and a proximity wake lock held from onAttach to
 * detachView turns the screen off while the sensor is covered.
 */
package com.brivivel.android.app.mvp.meetnow

import android.content.Context
import android.os.CountDownTimer
import android.os.PowerManager

import com.brivivel.android.app.data.reductor.CallInfo
import com.brivivel.android.app.meetings.MeetingServiceManager
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.CallStatus
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.players.LiveSwitchProvider
import com.brivivel.android.app.providers.players.MeetingsProvider
import com.brivivel.android.app.rpc.JsonRpcException
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchUser

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.sample

import org.threeten.bp.Instant

class MeetingPresenterImpl constructor(
        context: Context,
        internal val meetingsProvider: MeetingsProvider,
        private val liveSwitchProvider: LiveSwitchProvider,
        private val meetingServiceManager: MeetingServiceManager,
        private val appSettingsProvider: AppSettingsProvider) : BasePresenterKt<MeetingPresenter.View>(), MeetingPresenter {

    companion object {
        /**
         * Settings are sampled once per 500 ms, so quick toggles collapse to the latest value in
         * each window before they reach LiveSwitch.
         */
        private const val MEETING_SETTINGS_UPDATE_PERIOD = 500L
        /**
         * A Reconnecting state is held back this long in ReconnectDelayInvoker, and mapLatest
         * cancels it if a newer state arrives first.
         */
        private const val MEETING_RECONNECTION_DELAY = 1000L
        /**
         * Millisecond units that onCountDown uses to split the remaining time.
         */
        private const val ONE_SECOND = 1_000L
        private const val ONE_MINUTE = 60_000L
        private const val ONE_HOUR = 3_600_000L
    }

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * The running call countdown: startCountDownTimer replaces it, and Completed, endCall and
     * detachView cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by acquireScreenProximityLock and cleared by releaseScreenProximityLock; null while no
     * lock is kept.
     */
    private var screenProximityLock: PowerManager.WakeLock? = null
    /**
     * True only after pauseCamera has switched off a camera that the settings had enabled, so
     * resumeCamera never turns on a camera the user disabled.
     */
    private var cameraPaused = false

    /**
     * Set by setCallee; reading either one earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var organizationId: String
    internal lateinit var attendee: Attendee

    override fun onAttach() {
        // A single callee-filtered source feeds every meeting stream below, and each launched
        // collection collects the upstream separately.
        val calleeMeetingUpdates = CalleeFilterFlow(meetingsProvider.meetingUpdates(), this)

        // Shared by the camera, microphone and loudspeaker streams, each of which runs its own
        // sampling.
        val sampledSettings = CallSettingsFlow(calleeMeetingUpdates).sample(MEETING_SETTINGS_UPDATE_PERIOD)

        launchWithView(ErrorFlow(calleeMeetingUpdates).filterNotNull()) { e ->
            onCallError(this, e)
        }

        // distinctUntilChanged relies on CallInfo's equals, so the view hears only about changes,
        // and a missing call info arrives as Pending.
        launchWithView(CallInfoFlow(calleeMeetingUpdates).distinctUntilChanged()) { callInfo ->
            onCallStatusUpdated(this, callInfo)
        }

        // LiveSwitch is switched here from the settings stream, not in setCamera, so a toggle
        // takes effect only after it comes back through the meeting updates.
        launchWithView(CameraFlow(sampledSettings).distinctUntilChanged()) { cameraEnabled ->
            liveSwitchProvider.setCamera(cameraEnabled)
            onCamera(cameraEnabled)
        }

        launchWithView(MicrophoneFlow(sampledSettings).distinctUntilChanged()) { microphoneEnabled ->
            liveSwitchProvider.setMicrophone(microphoneEnabled)
            onMicrophone(microphoneEnabled)
        }

        // Loudspeaker changes only go to the view, through LoudSpeakerAction; LiveSwitch is not
        // called here.
        launchWithView(LoudSpeakerFlow(sampledSettings).distinctUntilChanged(), LoudSpeakerAction)

        // Conference states come only from LiveSwitch updates whose conference the meetings
        // provider reports as the ongoing call.
        val conferenceStates = ConferenceStateFlow(OngoingCallFilterFlow(liveSwitchProvider.liveSwitchUpdates(), this))

        // mapLatest drops a delayed Reconnecting state when a newer one arrives, so reconnects
        // under a second never show; e.g. Reconnecting followed 300 ms later by InConference
        // delivers only InConference.
        launchWithView(conferenceStates.distinctUntilChanged().mapLatest(ReconnectDelayInvoker)) { conferenceState ->
            onCallStateUpdated(this, conferenceState)
        }

        acquireScreenProximityLock()
    }

    override fun detachView() {
        // Stops the countdown before the view detaches.
        countDownTimer?.cancel()

        releaseScreenProximityLock()

        super.detachView()
    }

    override fun setCallee(organizationId: String, attendee: Attendee) {
        this.organizationId = organizationId
        this.attendee = attendee
    }

    override fun startCall() {
        // Resolves any failed status for the attendee before the meeting service starts the call.
        meetingsProvider.resolveFailedMeetingStatus(attendee)

        meetingServiceManager.start(MeetingParams(organizationId, attendee))
    }

    override fun endCall() {
        // Cancels the countdown at once instead of waiting for the Completed status.
        countDownTimer?.cancel()

        meetingsProvider.endCallWith(attendee)
    }

    override fun setCamera(enabled: Boolean) {
        meetingsProvider.setCamera(enabled)
    }

    override fun setMicrophone(enabled: Boolean) {
        meetingsProvider.setMicrophone(enabled)
    }

    override fun setLoudSpeaker(enabled: Boolean) {
        meetingsProvider.setLoudSpeaker(enabled)
    }

    /**
     * Pauses only on LiveSwitch and only a camera the settings have enabled; the provider setting
     * stays on, so the settings stream does not switch it back.
     */
    override fun pauseCamera() {
        if (meetingsProvider.isCameraEnabled()) {
            liveSwitchProvider.setCamera(false)
            cameraPaused = true
        }
    }

    override fun resumeCamera() {
        // Switches back on only the LiveSwitch camera that pauseCamera switched off.
        if (cameraPaused) {
            cameraPaused = false
            liveSwitchProvider.setCamera(true)
        }
    }

    /**
     * Maps each distinct call status to a view action; statuses not listed here are ignored.
     */
    private fun onCallStatusUpdated(view: MeetingPresenter.View, callInfo: CallInfo) {
        when (val callStatus = callInfo.callStatus) {
            is CallStatus.Pending -> {
                view.onWaitingForAnswer()
            }
            is CallStatus.InProgress -> {
                val now = Instant.now().toEpochMilli()
                // Remaining time is endTime minus now in epoch milliseconds; e.g. an endTime
                // 90,000 ms ahead starts a 90 s countdown, and an endTime already past makes the
                // timer finish at once.
                startCountDownTimer(callStatus.endTime - now)
            }
            is CallStatus.Completed -> {
                countDownTimer?.cancel()

                if (callInfo.timeLimitReached) {
                    // The timeout message gets the configured meet-now duration in minutes, or 0
                    // when the hub or meet-now settings are absent.
                    view.onCallTimeout(appSettingsProvider.getHubSettings()?.meetNowSettings?.durationInMin ?: 0)
                } else {
                    view.onCallCompleted()
                }
            }
            is CallStatus.Busy -> {
                // Every failure status resolves the failed meeting status before the view is told
                // the reason.
                meetingsProvider.resolveFailedMeetingStatus(attendee)

                view.onCallFailed(MeetingFailReason.Busy)
            }
            is CallStatus.NoAnswer -> {
                meetingsProvider.resolveFailedMeetingStatus(attendee)

                view.onCallFailed(MeetingFailReason.NoAnswer)
            }
            is CallStatus.Rejected -> {
                meetingsProvider.resolveFailedMeetingStatus(attendee)

                view.onCallFailed(MeetingFailReason.Rejected)
            }

            else -> Unit
        }
    }

    /**
     * Only InConference and Reconnecting change the view; all other conference states are ignored.
     */
    private fun onCallStateUpdated(view: MeetingPresenter.View, conferenceState: ConferenceState) {
        when (conferenceState) {
            is ConferenceState.InConference -> {
                // The remote party is the presenter user whose id matches the callee attendee;
                // until that user joins, the view waits for the opponent.
                val remoteAttendee = conferenceState.users
                    .filterIsInstance<LiveSwitchUser.LiveSwitchPresenter>()
                    .find { it.userId == attendee.id() }

                if (remoteAttendee != null) {
                    // The flag is true when the remote attendee is the user who is sharing.
                    view.onInCall(remoteAttendee, conferenceState.sharingUserId == remoteAttendee.userId)
                } else {
                    view.onWaitingForOpponent()
                }
            }
            is ConferenceState.Reconnecting -> {
                view.onReconnecting()
            }
            else -> {
                // NO-OP
            }
        }
    }

    private fun onCallError(view: MeetingPresenter.View, e: Throwable) {
        if (e is JsonRpcException) {
            // Two RPC error codes become Busy and Unavailable failures, each resolving the failed
            // status; any other RPC error and any non-RPC throwable become a generic call error.
            when (e.mRpcError.error) {
                "vegas/meetingCalleeBusy" -> {
                    meetingsProvider.resolveFailedMeetingStatus(attendee)
                    view.onCallFailed(MeetingFailReason.Busy)
                    return
                }
                "vegas/meetingCalleeNotAvailable" -> {
                    meetingsProvider.resolveFailedMeetingStatus(attendee)
                    view.onCallFailed(MeetingFailReason.Unavailable)
                    return
                }
            }
            view.onCallError()
        } else {
            view.onCallError()
        }
    }

    /**
     * Splits the remaining milliseconds into hours, minutes and seconds; e.g. 3,725,400 ms gives 1
     * h, 2 min and 5 s, and the last 400 ms are dropped.
     */
    private fun onCountDown(restMillis: Long) {
        val hours = (restMillis / ONE_HOUR).toInt()
        val minutes = (restMillis % ONE_HOUR / ONE_MINUTE).toInt()
        val seconds = (restMillis % ONE_MINUTE / ONE_SECOND).toInt()

        // view may be null after detach, and then the tick does nothing.
        view?.onCallCountDown(hours, minutes, seconds)
    }

    private fun startCountDownTimer(durationMillis: Long) {
        // Cancelling the previous timer first keeps a single countdown running when a new
        // InProgress status arrives.
        countDownTimer?.cancel()

        // Ticks every second, and onFinish reports 0 so the display always ends at zero.
        val timer = object : CountDownTimer(durationMillis, ONE_SECOND) {
            override fun onTick(millisUntilFinished: Long) {
                onCountDown(millisUntilFinished)
            }

            override fun onFinish() {
                onCountDown(0)
            }
        }

        timer.start()
        countDownTimer = timer
    }

    private fun acquireScreenProximityLock() {
        // Releasing first stops a repeated onAttach from leaving an older lock held.
        releaseScreenProximityLock()

        screenProximityLock = powerManager
                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "brivivel:CallLock")
                ?.also { wakeLock ->
                    val meetNowDurationMillis = (appSettingsProvider.getHubSettings()?.meetNowSettings?.durationInMin ?: 120) * ONE_MINUTE
                    wakeLock.acquire(meetNowDurationMillis)
                }
    }

    private fun releaseScreenProximityLock() {
        // Only a held lock is released, because a lock that has timed out is no longer held and
        // releasing it would throw.
        screenProximityLock
                ?.takeIf { it.isHeld }
                ?.release()

        screenProximityLock = null
    }

    // Holds a reconnecting state back for MEETING_RECONNECTION_DELAY before passing it on
    private object ReconnectDelayInvoker : suspend (ConferenceState) -> ConferenceState {

        /**
         * Every other state passes through at once; the delay can be cancelled, and mapLatest
         * relies on that.
         */
        override suspend fun invoke(p1: ConferenceState): ConferenceState {

            if (p1 is ConferenceState.Reconnecting) {
                delay(MEETING_RECONNECTION_DELAY)
            }

            return p1
        }
    }

    /**
     * The loudspeaker block in onAttach: it takes the view and the flag and passes the flag to
     * onLoudSpeaker.
     */
    private object LoudSpeakerAction : Function2<MeetingPresenter.View, Boolean, Unit> {

        override fun invoke(p1: MeetingPresenter.View, p2: Boolean) {
            p1.onLoudSpeaker(p2)
        }
    }
}
