/*
 * Turns player callbacks into published state, error and event values. Each handler launches a
 * coroutine on the main dispatcher under one shared Job. State updates read the conflated
 * channel's latest value, derive a copy and send it back. Cancelling that Job stops pending
 * launches, and because a cancelled Job stays cancelled, handlers called afterwards run nothing.
 */
package com.brivivel.player

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

class StreamPlayerStateManager(
        internal val stateChannel: ConflatedBroadcastChannel<StreamPlayerState>,
        private val errorsChannel: BroadcastChannel<StreamError>,
        internal val eventsChannel: BroadcastChannel<StreamEvent>)
    : CoroutineScope {

    // Derives a new state from the current one and publishes it
    private inline fun updateState(crossinline block: suspend StreamPlayerState.() -> StreamPlayerState) {
        launch {
            stateChannel.apply {
                // value is the latest published state; it throws if the channel has never held
                // one.
                trySend(value.block())
            }
        }
    }

    private val job = Job()

    fun cancelRunningUpdates() {
        job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun onMute(muted: Boolean) = updateState {
        copy(audioMuted = muted)
    }

    fun onStreamChanged(streamInfo: StreamInfo) = updateState {
        copy(
                streamInfo = streamInfo,
                playbackState = StreamPlaybackState.IDLE)
    }

    fun onPlaybackStateChanged(state: StreamPlaybackState) = updateState {
        // Only a known non-live stream reports StreamEnded on STOPPED; a null streamInfo yields
        // null, not false, so nothing is sent.
        if (state == StreamPlaybackState.STOPPED && streamInfo?.isLive == false) {
            eventsChannel.trySend(StreamEvent.StreamEnded)
        }
        copy(playbackState = state)
    }


    fun onEvent(event: StreamEvent) {
        launch {
            eventsChannel.trySend(event)
        }
    }

    fun onError(error: StreamError) {
        launch {
            errorsChannel.trySend(error)
        }
    }

    fun clearEvent() {
        onEvent(StreamEvent.None)
    }

    fun clearError() {
        onError(StreamError.None)
    }

}
