package com.brivivel.zoom

/**
 * Where the user stands towards a breakout room of the meeting.
 */
enum class MeetingBreakoutState {
    NONE,
    ASSIGNED,
    ENTERING,
    IN_ROOM,
    IN_CLOSED_ROOM,
    LEAVING,
    LEFT
}
