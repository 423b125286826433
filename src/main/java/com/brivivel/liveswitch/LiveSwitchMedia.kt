/*
 * A media connection keyed by id: either a speaker with audio and video flags, or a shared screen
 * from a device.
 */
package com.brivivel.liveswitch

sealed class LiveSwitchMedia {
    abstract val mediaId: String

    data class Speaker(override val mediaId: String, val hasAudio: Boolean, val hasVideo: Boolean)
        : LiveSwitchMedia()

    data class SharedScreen(override val mediaId: String, val deviceId: String)
        : LiveSwitchMedia()
}
