/*
 * Drives an HLS player screen for one session, choosing between playing a recording and playing a
 * live stream, and passes player state, errors and events on to the attached view. setSession must
 * be called first. checkRecording caches any recording info, and start then plays that recording
 * or polls the live status until the stream is active or stopped. Once playback begins,
 * watchPlayerState collects the provider's flows. For live streams, a Timer also reports attendee
 * counts every 30 seconds until cancelViewersCountCheck clears it.
 */
package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.model.stream.HLSStreamStatus
import com.brivivel.android.app.model.stream.StreamRecording
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.AttendeesProvider
import com.brivivel.android.app.providers.players.HLSPlayerProvider
import com.brivivel.android.app.utils.await
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import com.brivivel.player.StreamPlaybackState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class HLSPlayerPresenterImpl(private val hlsPlayerProvider: HLSPlayerProvider,
                             private val attendeesProvider: AttendeesProvider
) : BasePresenterKt<HLSPlayerPresenter.View>(), HLSPlayerPresenter {

    private var sessionId: String? = null
    private var liveUpdateTimer: Timer? = null
    /**
     * Set by checkRecordingAvailability. When present, start plays this recording instead of
     * checking for a live stream.
     */
    private var recording: StreamRecording? = null

    override fun checkRecording() {
        launch {
            sessionId?.let {
                checkRecordingAvailability(it)
            } ?: view?.onRecordingUnavailable()
        }
    }

    override fun connect() {
        // Any state other than IDLE or STOPPED means the provider is already playing, so the view
        // is reattached without starting a new stream.
        if (hlsPlayerProvider.state.playbackState !in listOf(StreamPlaybackState.IDLE, StreamPlaybackState.STOPPED)) {
            view?.onStreamStarted()
            watchPlayerState()
        } else {
            view?.onStreamUnavailable()
        }
    }

    override fun detachView() {
        cancelViewersCountCheck()
        super.detachView()
    }

    override fun pause() = hlsPlayerProvider.pause()

    override fun play() = hlsPlayerProvider.play()

    override fun resolveError() = hlsPlayerProvider.resolveError()

    override fun resolveEvent() = hlsPlayerProvider.resolveEvent()

    override fun seekTo(time: Long) = hlsPlayerProvider.seekTo(time)

    override fun setMute(mute: Boolean) = hlsPlayerProvider.setMute(mute)

    override fun setSession(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun start() {
        launch {
            // Without a session ID, neither a recording nor a live stream can be resolved.
            this@HLSPlayerPresenterImpl.sessionId?.let {
                // The property is copied to a local so the null check smart-casts, which a mutable
                // property does not allow.
                val recordingCopy = recording
                if (recordingCopy != null) {
                    hlsPlayerProvider.startRecording(it, recordingCopy.recordingUrl)
                    view?.onStreamStarted()
                    watchPlayerState()
                } else {
                    checkStreamStatus(it)
                }
            } ?: view?.onStreamUnavailable()
        }
    }

    override fun stop() = hlsPlayerProvider.stopStream()

    private fun cancelViewersCountCheck() {
        liveUpdateTimer?.cancel()
        liveUpdateTimer = null
    }

    private fun checkViewersCount(sessionId: String) {
        launch {
            // A failed attendee request is reported as 0 viewers instead of throwing.
            val viewers = runCatching {
                attendeesProvider.sessionAttendeesCount(sessionId).await()
            }.getOrDefault(0)
            // Skips the update if the timer was cancelled while the request was in flight, such as
            // after the stream stopped.
            if (liveUpdateTimer != null) {
                view?.onViewers(viewers)
            }
        }
    }

    suspend fun checkRecordingAvailability(sessionId: String) {
        val recording = hlsPlayerProvider.getRecordingInfo(sessionId)
        if (recording != null) {
            this.recording = recording
            view?.onRecordingAvailable(recording.previewUrl)
        } else {
            view?.onRecordingUnavailable()
        }
    }

    // Polls every 5 seconds until the stream is either active or stopped
    suspend fun checkStreamStatus(sessionId: String) {
        // The loop ends only on Active or Stopped, or on cancellation, which delay observes.
        while (true) {
            when (val status = hlsPlayerProvider.getHLSStreamStatus(sessionId)) {
                is HLSStreamStatus.Active -> {
                    hlsPlayerProvider.startLiveStream(sessionId, status.streamUrl)
                    view?.onStreamStarted()
                    watchPlayerState()
                    break
                }
                is HLSStreamStatus.Stopped -> {
                    view?.onStreamUnavailable()
                    break
                }
                else -> {
                    delay(TimeUnit.SECONDS.toMillis(5))
                }
            }
        }
    }

    private fun startLiveStateTimer() {
        hlsPlayerProvider.state.streamInfo?.let {
            runBlocking {
                view?.onHappeningNow(it.isLive)
            }
            // The null check stops repeated calls from starting a second timer. Streams that are
            // not live get no viewer counts.
            if (liveUpdateTimer == null && it.isLive) {
                liveUpdateTimer = Timer().apply {
                    // The task runs at once (delay 0) and then every 30,000 ms on the Timer's own
                    // thread. Each tick launches a coroutine through checkViewersCount.
                    schedule(object : TimerTask() {
                        override fun run() {
                            checkViewersCount(it.id)
                        }
                    }, 0, TimeUnit.SECONDS.toMillis(30))
                }
            }
        }
    }

    private fun watchPlayerState() {
        // Cancels coroutines already running in this scope so repeated calls do not stack
        // duplicate collectors.
        coroutineContext[Job]?.cancelChildren()
        // States from another session are dropped, and with no session set every state passes.
        hlsPlayerProvider.streamPlayerUpdates()
                .filter { it.streamInfo?.id == sessionId || sessionId == null }
                .onStart { startLiveStateTimer() }
                .launchWithView { state ->
                    when (state.playbackState) {
                        StreamPlaybackState.PLAYING -> onPlaying(true, state.audioMuted)
                        StreamPlaybackState.PAUSED -> onPlaying(false, state.audioMuted)
                        StreamPlaybackState.STOPPED -> {
                            cancelViewersCountCheck()
                            onStopped()
                        }
                        StreamPlaybackState.BUFFERING -> onBuffering()
                        else -> {}
                    }
                }
        // A repeated error is reported only once in a row, and None values are dropped.
        hlsPlayerProvider.streamPlayerErrors().distinctUntilChanged()
                .filter { it !is StreamError.None }
                .launchWithView { error -> onError(error) }
        hlsPlayerProvider.streamPlayerEvents().distinctUntilChanged()
                .filter { it !is StreamEvent.None }
                .launchWithView { event -> onEvent(event) }
    }
}
