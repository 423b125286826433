/*
 * Holds a meeting id with its microphone and camera flags as one immutable value.
 */
package com.brivivel.zoom

data class MeetingResumeState(
    val meetingId: Long,
    val microphoneEnabled: Boolean,
    val cameraEnabled: Boolean
)
