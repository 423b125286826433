/*
 * Snapshot of client state; the defaults give the uninitialized, disconnected value that seeds the
 * state channel.
 */
package com.brivivel.liveswitch

data class LiveSwitchState(
        val isInitialized: Boolean = false,
        val conference: LiveSwitchConference? = null,
        val conferenceState: ConferenceState = ConferenceState.Disconnected
)
