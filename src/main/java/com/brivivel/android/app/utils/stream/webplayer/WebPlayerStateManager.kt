/*
 * Keeps a conflated channel of web player state in step with player callbacks. Each field callback
 * launches a main-dispatcher coroutine that reads the latest state, copies it only if it still
 * holds the given video id, and sends the copy. Switching streams blocks these updates, cancels
 * pending ones, sends a fresh playing state, then reopens updates.
 */
package com.brivivel.android.app.utils.stream.webplayer

import com.brivivel.android.app.model.features.items.WebStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class WebPlayerStateManager(
    private val stateChannel: ConflatedBroadcastChannel<WebPlayerState>
) : CoroutineScope {
    /**
     * Built on each access from the one job, so cancelling its children stops pending updates
     * while the scope stays usable for later launches.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val job = Job()

    @Volatile
    private var allowStreamUpdates: AtomicBoolean = AtomicBoolean(true)

    // Applies the update only while the current state still belongs to the given video.
    private fun updateVideoStream(videoId: String, block: WebPlayerState.() -> WebPlayerState) {
        // Checked before launching and again before sending, since a stream switch may begin
        // between the two.
        if (allowStreamUpdates.get()) {
            launch {
                // For example, a position update for "a" while the state holds stream "b" is
                // dropped here, because takeIf yields null.
                stateChannel.value
                    .takeIf { it.stream?.id == videoId }
                    ?.block()
                    ?.let { newState ->
                        if (!stateChannel.isClosedForSend && allowStreamUpdates.get()) {
                            stateChannel.send(newState)
                        }
                    }
            }
        }
    }

    fun cancelRunningUpdates() {
        job.cancelChildren()
    }

    fun onMuteUpdated(videoId: String, muted: Boolean) {
        updateVideoStream(videoId) { copy(streamState = streamState.copy(muted = muted)) }
    }

    fun onPlaying(videoId: String, playing: Boolean) {
        updateVideoStream(videoId) { copy(streamState = streamState.copy(playing = playing)) }
    }

    fun onPositionUpdated(videoId: String, position: Float) {
        updateVideoStream(videoId) {
            copy(streamState = streamState.copy(position = position))
        }
    }

    fun onSpeedUpdated(videoId: String, speed: Float) {
        updateVideoStream(videoId) {
            copy(streamState = streamState.copy(speed = speed))
        }
    }

    fun onVideoUpdated(stream: WebStream) {
        // Only a change of stream id resets the state; sending the same stream again does nothing.
        if (stateChannel.value.stream?.id != stream.id) {
            allowStreamUpdates.set(false)
            job.cancelChildren()
            launch {
                if (!stateChannel.isClosedForSend) {
                    stateChannel.send(
                        WebPlayerState(
                            stream = stream,
                            streamState = WebStreamState(
                                playing = true
                            )
                        )
                    )
                }

                // Reopened only after the fresh state is in the channel, so later callbacks are
                // matched against the new stream id.
                allowStreamUpdates.set(true)
            }
        }
    }

    fun onVolumeUpdated(videoId: String, volume: Float) {
        updateVideoStream(videoId) { copy(streamState = streamState.copy(volume = volume)) }
    }
}
