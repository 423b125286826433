/*
 * Holds call toggles: microphone and loudspeaker default to on, camera to off.
 */
package com.brivivel.android.app.data.reductor

data class CallSettings(
    val micEnabled: Boolean = true,
    val cameraEnabled: Boolean = false,
    val loudSpeakerEnabled: Boolean = true
)
