/*
 * Holds one process-wide client and three conflated broadcast channels. The state manager writes
 * state, errors and events into these channels, and each subscriber sees only the latest value,
 * starting from the defaults given here. Most calls pass straight to the client, which shares the
 * same state manager.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.liveswitch

import android.content.Context
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * LiveSwitchClient helper object:
 *
 * contains a internal LiveSwitchClient object and provides public members to get state & events and
 * to make calls.
 *
 * */
object LiveSwitchHelper {
    val stateChannel = ConflatedBroadcastChannel(LiveSwitchState())
    val errorsChannel = ConflatedBroadcastChannel<LiveSwitchError>(LiveSwitchError.None)
    val eventsChannel: BroadcastChannel<LiveSwitchEvent> =
            ConflatedBroadcastChannel(LiveSwitchEvent.None)

    private val stateManager = LiveSwitchStateManager(
            stateChannel = stateChannel,
            errorsChannel = errorsChannel,
            eventsChannel = eventsChannel
    )

    @VisibleForTesting
    internal val client = LiveSwitchClient(stateManager)

    fun cleaError() {
        stateManager.clearError()
    }

    fun clearEvent() {
        stateManager.clearEvent()
    }

    fun initialize(context: Context) = client.initialize(context)

    fun join(conference: LiveSwitchConference) {
        // Clear the last error and event before joining, so subscribers don't see stale values
        // from an earlier conference.
        cleaError()
        clearEvent()
        client.join(conference)
    }

    fun leave() = client.leave()

    fun requestLeave() {
        // Only emits an event for listeners to act on; it does not call the client's leave.
        stateManager.onEvent(LiveSwitchEvent.LeaveRequested)
    }

    fun setCamera(enabled: Boolean) = client.setCamera(enabled)

    fun setMicrophone(enabled: Boolean) = client.setMicrophone(enabled)

    /**
     * Sound enabled means the conference is not muted, so the flag is inverted.
     */
    fun setSound(enabled: Boolean) = client.muteConference(!enabled)
}
