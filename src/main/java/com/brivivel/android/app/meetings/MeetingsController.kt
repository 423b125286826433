/*
 * Runs an outgoing video meeting call from start to finish. startCall checks the callee's persona,
 * asks the meetings provider to start the call, then polls the call status every three seconds and
 * reacts to the filtered flow of meeting updates. An in-progress status joins the LiveSwitch
 * conference, and changes in that conference's state decide whether polling and the opponent wait
 * run. Ringing, audio mode, the call-duration and phone watchers and the live-stream info are set
 * up on start and undone in onCallFinished, endCall or destroy. Every flow is collected on the
 * main dispatcher under one job that only destroy cancels.
 */
package com.brivivel.android.app.meetings

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.core.app.NotificationCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.dagger.annotations.AppId
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.data.reductor.CallInfo
import com.brivivel.android.app.data.reductor.isCallee
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.fragments.meetnow.MeetingFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.CallStatus
import com.brivivel.android.app.model.attendee.Persona
import com.brivivel.android.app.model.stream.StreamConfig
import com.brivivel.android.app.providers.datasets.LiveStreamProvider
import com.brivivel.android.app.providers.players.LiveSwitchProvider
import com.brivivel.android.app.providers.players.MeetingsProvider
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.liveswitch.ConferenceState
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Each launchIn(this) below ties its collector to this scope, so all of them stop together when
 * the job is cancelled.
 */
class MeetingsController(
        @EventId private val eventId: String?,
        @AppId private val appId: String,
        private val context: Context,
        private val liveSwitchProvider: LiveSwitchProvider,
        private val meetingsProvider: MeetingsProvider,
        private val liveStreamProvider: LiveStreamProvider
) : CoroutineScope {

    /**
     * Receives fullscreen, foreground and call-ended events; while it is null these events are
     * dropped.
     */
    var listener: MeetingControllerListener? = null

    /**
     * Holds the sound that is playing now; playSound replaces it and stopSound releases it and
     * sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Null whenever polling is stopped; a non-null value means a status-check timer is running.
     */
    private var meetingStatusUpdater: Timer? = null

    /**
     * Set only by startCall; createFullscreenIntent, createNotification and onConferenceUpdated
     * read it and throw if it is used before a call starts.
     */
    private lateinit var meetingParams: MeetingParams
    private lateinit var liveMeetingInfo: LiveStreamInfo.Meeting

    private val job = Job()
    /**
     * Callbacks run on the main thread, except the polling TimerTask, which runs on the timer's
     * own thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val mobilePhoneWatcher = MobilePhoneWatcher(context)
    private val opponentWatcher = MeetingOpponentWatcher()
    private val callDurationManager = CallDurationManager(context)

    init {
        // The LiveSwitch provider is initialized here only if its state shows it has not been set
        // up yet.
        if (!liveSwitchProvider.liveSwitchState.isInitialized) {
            liveSwitchProvider.initialize()
        }
    }

    fun startCall(params: MeetingParams) {
        // The live-stream info is published before the persona check, so the failure branch below
        // has to clear it again.
        meetingParams = params

        liveMeetingInfo = LiveStreamInfo.Meeting(params.callee, eventId)
        liveStreamProvider.updateLiveStreamInfo(liveMeetingInfo)

        // Polling and duration watching from an earlier call are stopped first, so a repeated
        // startCall does not leave two timers running.
        stopPollingForStatus()
        callDurationManager.stopWatching()

        // Only a Sponsor or Exhibitor persona whose docId matches the organization starts a call.
        // Otherwise the live-stream info is cleared and the listener is told the call ended.
        if (startCall(params.calleeOrganizationId, params.callee)) {
            // Communication mode routes audio as a call; onCallFinished and destroy set it back to
            // MODE_NORMAL.
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

            watchCallStatus(params.calleeOrganizationId, params.callee.id())
            // The calling tone loops until the next playSound or stopSound replaces it.
            playSound(R.raw.meeting_calling, true)

            listener?.let {
                it.onEnterFullscreen(createFullscreenIntent())
                it.onForeground(true, createNotification())
            }
        } else {
            if (liveStreamProvider.isLive(liveMeetingInfo)) {
                liveStreamProvider.clearLiveStreamInfo()
            }
            listener?.onCallEnded()
        }
    }

    /**
     * NEW_TASK is needed because the activity is started from a plain Context; SINGLE_TOP and
     * CLEAR_TOP bring an existing call screen forward instead of stacking a new one.
     */
    private fun createFullscreenIntent(): Intent {
        val meetingFragment = ContentSwitcherCompat.asFragment(meetingParams, MeetingFragment::class.java)
        return FullScreenActivity.intent(context, appId, eventId, meetingFragment).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, so each rebuilt
     * notification updates the same intents rather than adding new ones.
     */
    private fun createNotification(): Notification =
            NotificationCompat.Builder(context, "channel_video").apply {
                setDefaults(0)
                setContentTitle(meetingParams.callee.safeName)
                setContentText(context.getString(R.string.tap_to_return_to_call))
                setSmallIcon(R.drawable.ic_statusbar_camera)
                setContentIntent(PendingIntent.getActivity(context, 0, createFullscreenIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                addAction(0, context.getString(R.string.end_call),
                        PendingIntent.getBroadcast(context, 0, CallDurationManager.createEndIntent(false), PendingIntent.FLAG_UPDATE_CURRENT))
            }.build()

    /**
     * Only the first persona whose docId matches is looked at. If that persona is an attendee
     * persona and a later one is a sponsor with the same docId, the result is still false and no
     * call starts.
     */
    private fun startCall(organizationId: String, attendee: Attendee): Boolean {
        attendee.personas().firstOrNull { it.docId == organizationId }?.let {
            return when (it) {
                is Persona.SponsorPersona -> {
                    meetingsProvider.startSponsorCall(organizationId, attendee)
                    true
                }
                is Persona.ExhibitorPersona -> {
                    meetingsProvider.startExhibitorCall(organizationId, attendee)
                    true
                }
                else -> false
            }
        }

        return false
    }

    private fun watchCallStatus(organizationId: String, calleeId: String) {
        // The duration watcher passes its own flag on to endCall, while the phone watcher always
        // ends the call with false.
        callDurationManager.startWatching { endCall(it) }
        mobilePhoneWatcher.startWatching { endCall(false) }
        startPollingForStatus()

        // All three collectors below share this filter, so updates about other callees or
        // organizations are ignored.
        val statusUpdates = meetingsProvider.meetingUpdates().filter {
            it.calleeInfo.isCallee(calleeId, organizationId)
        }

        // Identical callInfo values from repeated polls are dropped, so each status change is
        // handled once, except a repeated InProgress status, which still reaches the opponent
        // check. A null callInfo is ignored.
        statusUpdates.map { it.callInfo }.distinctUntilChanged { old, new ->
            old == new && new?.callStatus !is CallStatus.InProgress
        }.onEach {
            it?.let { onCallStatus(it) }
        }.launchIn(this)

        statusUpdates.map { it.error }.filterNotNull().onEach {
            onCallError()
        }.launchIn(this)

        // The speakerphone follows the server's setting, changing only when the value changes.
        statusUpdates.map { it.callSettings.loudSpeakerEnabled }.distinctUntilChanged().onEach {
            audioManager.isSpeakerphoneOn = it
        }.launchIn(this)
    }

    private fun startPollingForStatus() {
        // Any running timer is cancelled before a new one starts, so at most one poll loop exists
        // at a time.
        meetingStatusUpdater?.cancel()
        meetingStatusUpdater = Timer().apply {
            // The first check runs at once and then every 3000 ms; a tick that finds no callId
            // does nothing.
            schedule(object : TimerTask() {
                override fun run() {
                    meetingsProvider.meetingState.callInfo?.callId?.let {
                        meetingsProvider.checkCallStatus(it)
                    }
                }
            }, 0, 3000)
        }
    }

    private fun stopPollingForStatus() {
        meetingStatusUpdater?.cancel()
        meetingStatusUpdater = null
    }

    /**
     * Any status other than Pending, InProgress or Completed counts as a rejection: it plays the
     * declined tone, brings the call screen forward and tears the call down.
     */
    private fun onCallStatus(callInfo: CallInfo) {
        when (callInfo.callStatus) {
            is CallStatus.Pending -> {
                // nothing to do while the call is pending
            }
            is CallStatus.InProgress -> {
                onCallInProgress(callInfo.callId, callInfo.callStatus)
            }
            is CallStatus.Completed -> {
                onCallFinished()
            }
            else -> {
                playSound(R.raw.meeting_declined, false)
                listener?.onEnterFullscreen(createFullscreenIntent())
                onCallFinished()
            }
        }
    }

    /**
     * The first InProgress whose callId differs from the current conference joins it. Later
     * InProgress updates for the same id get through the distinct filter and only check whether
     * the opponent is lost. For example, with callId "c1" and no conference, the call joins; the
     * next poll with "c1" matches and only runs the opponent check.
     */
    private fun onCallInProgress(callId: String?, config: StreamConfig) {
        val conference = liveSwitchProvider.liveSwitchState.conference
        if (conference?.conferenceId == callId) {
            if (opponentWatcher.isOpponentLost()) {
                endCall(false)
            }
            return
        }

        playSound(R.raw.meeting_accepted, false)
        // Polling stops once the call is joined and restarts only when the callee is missing from
        // the conference.
        stopPollingForStatus()
        liveSwitchProvider.join(callId, config)
        watchConferenceState()
    }

    private fun watchConferenceState() {
        val conferenceState = liveSwitchProvider.liveSwitchUpdates().map { it.conferenceState }.distinctUntilChanged()
        conferenceState.onEach {
            when (it) {
                is ConferenceState.InConference -> onConferenceUpdated(it)
                is ConferenceState.Disconnected -> onDisconnectedFromConference()

                else -> Unit
            }
        }.launchIn(this)
    }

    private fun onConferenceUpdated(state: ConferenceState.InConference) {
        // The opponent counts as online when any conference user's id equals the callee's id.
        val isOpponentOnline = state.users.any {
            it.userId == meetingParams.callee.id()
        }

        if (!isOpponentOnline) {
            // Polling restarts so that repeated InProgress updates keep reaching the opponent-lost
            // check while the wait runs.
            startPollingForStatus()
            opponentWatcher.startWaiting()
        } else {
            stopPollingForStatus()
            opponentWatcher.stopWaiting()
            audioManager.isSpeakerphoneOn = meetingsProvider.meetingState.callSettings.loudSpeakerEnabled
        }
    }

    private fun onDisconnectedFromConference() {
        // The call is ended with the provider and the live info is cleared here, but audio mode,
        // the watchers and the listener are left as they are.
        meetingsProvider.meetingState.calleeInfo?.callee?.let {
            meetingsProvider.endCallWith(it)
        }
        if (liveStreamProvider.isLive(liveMeetingInfo)) {
            liveStreamProvider.clearLiveStreamInfo()
        }
    }

    /**
     * Triggered by any non-null error in a matching update, with no distinct filter, so each such
     * update repeats this teardown.
     */
    private fun onCallError() {
        playSound(R.raw.meeting_declined, false)
        listener?.onEnterFullscreen(createFullscreenIntent())
        onCallFinished()
    }

    /**
     * The full teardown: polling, audio mode, watchers, conference, live info, and then the
     * listener.
     */
    private fun onCallFinished() {
        stopPollingForStatus()
        audioManager.mode = AudioManager.MODE_NORMAL
        callDurationManager.stopWatching()
        mobilePhoneWatcher.stopWatching()
        liveSwitchProvider.leave()

        if (liveStreamProvider.isLive(liveMeetingInfo)) {
            liveStreamProvider.clearLiveStreamInfo()
        }

        listener?.onCallEnded()
    }

    /**
     * Only tells the provider, leaves the conference and clears the live info; the rest of the
     * cleanup is left to onCallFinished.
     */
    private fun endCall(timeLimitReached: Boolean) {
        meetingsProvider.meetingState.calleeInfo?.callee?.let {
            meetingsProvider.endCallWith(it, timeLimitReached)
        }

        liveSwitchProvider.leave()

        if (liveStreamProvider.isLive(liveMeetingInfo)) {
            liveStreamProvider.clearLiveStreamInfo()
        }
    }

    fun destroy() {
        // Only a looping sound, the calling tone, is stopped here. runCatching guards against
        // isPlaying throwing on a player in an invalid state.
        mediaPlayer?.let {
            runCatching {
                if (it.isPlaying && it.isLooping) {
                    stopSound()
                }
            }
        }
        stopPollingForStatus()
        audioManager.mode = AudioManager.MODE_NORMAL
        callDurationManager.stopWatching()
        mobilePhoneWatcher.stopWatching()

        // Cancelling the job stops every flow collector started by this controller; the LiveSwitch
        // conference is not left here.
        job.cancel()
    }

    private fun playSound(soundId: Int, repeat: Boolean) {
        stopSound()

        // MediaPlayer.create can return null, and then no sound plays and mediaPlayer stays null.
        // A non-looping sound releases itself when it completes.
        mediaPlayer = MediaPlayer.create(context, soundId)?.apply {
            isLooping = repeat
            setOnCompletionListener {
                stopSound()
            }
            start()
        }
    }

    private fun stopSound() {
        // stop is called only while the player is playing, but release is always called so the
        // player's resources are freed.
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
    }

}
