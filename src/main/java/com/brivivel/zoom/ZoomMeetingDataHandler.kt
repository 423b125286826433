package com.brivivel.zoom

/**
 * Hands the data a meeting asked for (password, name, e-mail) back to the meeting.
 */
abstract class ZoomMeetingDataHandler {
    abstract fun apply(meeting: ZoomMeeting)
}
