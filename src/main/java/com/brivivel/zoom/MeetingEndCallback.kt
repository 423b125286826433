/*
 * Leaves the meeting, then emits MeetingFinished, which leave's own event reset would otherwise
 * erase.
 */
package com.brivivel.zoom

internal object MeetingEndCallback : () -> Unit {
    override fun invoke() {
        ZoomHelper.leaveMeeting()
        ZoomHelper.stateManager.onEvent(ZoomMeetingEvent.MeetingFinished)
    }
}
