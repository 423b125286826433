/*
 * Groups a client tag, client name and media id, carried optionally by a LiveSwitchConference.
 */
package com.brivivel.liveswitch

data class ConferenceMetadata(
    val clientTag: String,
    val clientName: String,
    val mediaId: String
)
