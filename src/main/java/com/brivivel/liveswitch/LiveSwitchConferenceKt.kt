package com.brivivel.liveswitch

/**
 * The conference's shared screen connection, or null when it has none.
 */
val LiveSwitchConference.sharedScreen: LiveSwitchMedia.SharedScreen?
    get() = mediaConnections.firstOrNull { it is LiveSwitchMedia.SharedScreen } as LiveSwitchMedia.SharedScreen?
