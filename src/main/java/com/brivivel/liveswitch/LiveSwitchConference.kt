/*
 * Holds everything needed to join a conference; register reads gatewayUrl, appId, userId and
 * deviceId to build the Client.
 */
package com.brivivel.liveswitch

data class LiveSwitchConference(
    val conferenceId: String,
    val conferenceMetadata: ConferenceMetadata?,
    val mediaConnections: List<LiveSwitchMedia>,
    val gatewayUrl: String,
    val appId: String,
    val deviceId: String,
    val userId: String,
    val token: String,
    val servers: List<LiveSwitchIceServer>,
    val channel: String
)
