/*
 * Sealed set of one-off meeting signals: parameterless events are singleton objects, while data
 * classes carry a permission name or the room.
 */
package com.brivivel.zoom

sealed class ZoomMeetingEvent {

    object MeetingFinished : ZoomMeetingEvent()

    object None : ZoomMeetingEvent()

    object EnableMicrophoneAsked : ZoomMeetingEvent()

    object EnableCameraAsked : ZoomMeetingEvent()

    data class UserPermissionRequested(val systemPermissionName: String) : ZoomMeetingEvent()

    data class LeaveRequested(val room: ZoomRoom) : ZoomMeetingEvent()
}
