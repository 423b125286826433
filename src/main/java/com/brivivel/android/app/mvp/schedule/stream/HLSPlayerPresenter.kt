/*
 * Contract between an HLS stream player screen and its presenter. The view drives playback,
 * muting, seeking, recording checks and error or event handling through the presenter. It receives
 * callbacks for buffering, play and mute state, availability, viewer counts, errors, events and
 * stopping.
 */
package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.mvp.Presenter
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent

interface HLSPlayerPresenter : Presenter<HLSPlayerPresenter.View> {

  fun setSession(sessionId: String)

  fun pause()

  fun play()

  fun start()

  fun stop()

  fun connect()

  fun setMute(mute: Boolean)

  fun seekTo(time: Long)

  fun checkRecording()

  fun resolveError()

  fun resolveEvent()

  interface View {

    fun onBuffering()

    fun onPlaying(playing: Boolean, muted: Boolean)

    fun onStreamUnavailable()

    fun onStreamStarted()

    fun onRecordingAvailable(previewUrl: String?)

    fun onRecordingUnavailable()

    fun onViewers(count: Int)

    fun onError(error: StreamError)

    fun onHappeningNow(isLive: Boolean)

    fun onEvent(event: StreamEvent)

    fun onStopped()

  }

}
