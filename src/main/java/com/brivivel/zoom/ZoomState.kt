/*
 * Snapshot of SDK readiness, the current meeting, the room and the meeting state, with defaults
 * false, null, Main and Idle.
 */
package com.brivivel.zoom

data class ZoomState(
    val isSDKInitialized: Boolean = false,
    val meeting: ZoomMeeting? = null,
    val room: ZoomRoom = ZoomRoom.Main(),
    val meetingState: ZoomMeetingState = ZoomMeetingState.Idle
)
