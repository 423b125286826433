/*
 * Puts the shared StreamPlayerHelper player and the stream API behind one class for HLS sessions.
 * The constructor initializes the helper, the start and playback calls drive it, and the three
 * flows expose its state, error and event channels. The status and recording lookups go through
 * the API and turn any failure into a default instead of throwing. Because the helper is reached
 * statically, every instance drives and observes the same player.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.android.app.providers.players

import android.content.Context
import com.brivivel.android.app.model.stream.HLSStreamStatus
import com.brivivel.android.app.model.stream.StreamRecording
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.StreamApi
import com.brivivel.android.app.utils.await
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import com.brivivel.player.StreamInfo
import com.brivivel.player.StreamPlayerHelper
import com.brivivel.player.StreamPlayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class HLSPlayerProvider(
    context: Context,
    rpcApi: RpcApi
) {

    /**
     * RpcApi extends StreamApi, so the full API object serves here as the stream API.
     */
    private val streamApi: StreamApi = rpcApi

    init {
        // Runs on every construction, before any of the other calls can reach the helper.
        StreamPlayerHelper.initialize(context)
    }

    /**
     * Reads the channel's current value without suspending, unlike the flows below.
     */
    val state: StreamPlayerState
        get() = StreamPlayerHelper.stateChannel.value

    fun streamPlayerUpdates(): Flow<StreamPlayerState> =
        StreamPlayerHelper.stateChannel.asFlow()

    fun streamPlayerErrors(): Flow<StreamError> =
        StreamPlayerHelper.errorsChannel.asFlow()

    fun streamPlayerEvents(): Flow<StreamEvent> =
        StreamPlayerHelper.eventsChannel.asFlow()

    /**
     * A failed request reads as Unavailable, so the caller keeps polling.
     */
    suspend fun getHLSStreamStatus(sessionId: String): HLSStreamStatus =
        runCatching { streamApi.getHLSStreamStatus(sessionId).await().stream }
            .getOrDefault(HLSStreamStatus.Unavailable())

    /**
     * Any failure of the request yields null instead of an exception.
     */
    suspend fun getRecordingInfo(sessionId: String): StreamRecording? =
        runCatching { streamApi.getStreamRecording(sessionId).await() }.getOrNull()

    fun startLiveStream(sessionId: String, url: String) {
        // Passes true as StreamInfo's third argument, which startRecording leaves at its default.
        StreamPlayerHelper.start(StreamInfo(sessionId, url, true))
    }

    fun startRecording(sessionId: String, url: String) {
        StreamPlayerHelper.start(StreamInfo(sessionId, url))
    }

    fun play() = StreamPlayerHelper.play()

    fun pause() = StreamPlayerHelper.pause()

    fun seekTo(time: Long) = StreamPlayerHelper.seekTo(time)

    fun setMute(mute: Boolean) = StreamPlayerHelper.setMute(mute)

    fun stopStream() = StreamPlayerHelper.stop()

    /**
     * Clears the current error in the helper's state manager; resolveEvent does the same for the
     * current event.
     */
    fun resolveError() = StreamPlayerHelper.stateManager.clearError()

    fun resolveEvent() = StreamPlayerHelper.stateManager.clearEvent()
}
