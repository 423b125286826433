/*
 * Predicates and accessors that classify breakout, room, error and meeting state, so call sites
 * need not repeat these when branches.
 */
package com.brivivel.zoom

fun MeetingBreakoutState.isInTransition(): Boolean =
    when (this) {
        MeetingBreakoutState.ENTERING,
        MeetingBreakoutState.LEAVING -> true
        else -> false
    }

fun MeetingBreakoutState.isInRoom(): Boolean =
    when (this) {
        MeetingBreakoutState.IN_ROOM,
        MeetingBreakoutState.IN_CLOSED_ROOM -> true
        else -> false
    }

fun ZoomRoom.breakout(): ZoomRoom.Breakout =
    when (this) {
        is ZoomRoom.Main -> breakout
        is ZoomRoom.Breakout -> this
    }

/**
 * A main room counts as in transition only while entering a breakout, and a breakout room only
 * while leaving it.
 */
fun ZoomRoom.isInTransition(): Boolean =
    when (this) {
        is ZoomRoom.Main -> breakout.state == MeetingBreakoutState.ENTERING
        is ZoomRoom.Breakout -> state == MeetingBreakoutState.LEAVING
    }

fun ZoomHelperError.isSdkError(): Boolean =
    when (this) {
        ZoomHelperError.SdkNotInitialized,
        ZoomHelperError.SdkJWTTokenExpired,
        ZoomHelperError.SdkJWTTokenUnavailable -> true
        else -> false
    }

/**
 * Yields null whenever sharingUserId is null; otherwise yields activeUserId, or sharingUserId if
 * activeUserId is null.
 */
fun ZoomMeetingState.InMeeting.getActiveOrSharingUserId(): Long? =
    activeUserId.takeIf { sharingUserId != null } ?: sharingUserId

fun ZoomState.isSameRoomState(state: ZoomState) =
    this.room == state.room && this.meetingState == state.meetingState

/**
 * True when the state is non-idle or the room is a breakout, and the given meeting is not the
 * current one.
 */
fun ZoomState.isOtherMeetingRunning(meeting: ZoomMeeting) =
    (this.meetingState != ZoomMeetingState.Idle || this.room !is ZoomRoom.Main) &&
            !meeting.isSameMeeting(this.meeting)
