/*
 * Models the conference lifecycle as four fixed phases plus an InConference snapshot holding the
 * sharer, the sound flag and the users.
 */
package com.brivivel.liveswitch

sealed class ConferenceState {
    object Connecting : ConferenceState()

    object Reconnecting : ConferenceState()

    object Disconnecting : ConferenceState()

    object Disconnected : ConferenceState()

    data class InConference(
        val sharingUserId: String? = null,
        val soundEnabled: Boolean = true,
        val users: List<LiveSwitchUser> = listOf()
    ) : ConferenceState()
}
