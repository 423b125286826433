/*
 * Video is either disabled entirely or enabled, with the camera on or off.
 */
package com.brivivel.zoom

sealed class MeetingVideoState {
    object Disabled : MeetingVideoState()
    data class Enabled(val cameraOn: Boolean) : MeetingVideoState()
}
