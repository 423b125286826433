/*
 * Wraps the SDK's in-meeting service to read and change audio, video, chat and breakout-room
 * state. The controllers are taken from inMeetingService once, at construction. getCurrentRoom
 * works out a ZoomRoom from the breakout controller and the previous room, so callers must pass
 * back the room it last returned. joinBreakoutRoom and leaveBreakoutRoom publish ENTERING or
 * LEAVING rooms to stateManager before they act, and getCurrentRoom keeps those states until the
 * controller reports the move.
 */
package com.brivivel.zoom

import us.zoom.sdk.InMeetingService

class ZoomMeetingController(
    private val stateManager: ZoomStateManager, private val inMeetingService: InMeetingService
){
    private val videoController = inMeetingService.a()
    private val audioController = inMeetingService.j()
    private val breakOutRoomsController = inMeetingService.k()
    private val chatController = inMeetingService.m()

    /**
     * Only reached while e() is true. A LEAVING state set by leaveBreakoutRoom is kept as it is.
     * Otherwise the result is a bare Breakout, not wrapped in Main: IN_ROOM when leaving is
     * allowed and IN_CLOSED_ROOM when it is not.
     */
    private fun obtainInBreakout(previousRoom: ZoomRoom, allowLeaveBreakout: Boolean): ZoomRoom {
        val previousBreakout = previousRoom.breakout()
        if (previousBreakout.state == MeetingBreakoutState.LEAVING) {
            return previousRoom
        } else {
            val currentBreakoutState = if (allowLeaveBreakout) {
                MeetingBreakoutState.IN_ROOM
            } else {
                MeetingBreakoutState.IN_CLOSED_ROOM
            }
            val breakoutRoom =
                ZoomRoom.Breakout(currentBreakoutState, ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController))
            return breakoutRoom
        }
    }

    private fun obtainOutBreakout(previousRoom: ZoomRoom, allowLeaveBreakout: Boolean): ZoomRoom {
        val previousBreakout = previousRoom.breakout()
        return if (previousBreakout.state == MeetingBreakoutState.ENTERING) {
            // handled by joinBreakoutRoom, do not update room
            previousRoom
        } else {
            // For example, with leaving allowed and a previous state of LEAVING, the result is
            // Main(Breakout(LEFT)). With leaving not allowed, any previous state other than
            // ENTERING gives Main(Breakout(ASSIGNED)).
            val currentBreakoutState =
                if (allowLeaveBreakout && (previousBreakout.state == MeetingBreakoutState.LEAVING || previousBreakout.state == MeetingBreakoutState.LEFT)) {
                    MeetingBreakoutState.LEFT
                } else {
                    MeetingBreakoutState.ASSIGNED
                }
            val breakoutRoom =
                ZoomRoom.Breakout(currentBreakoutState, ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController))
            ZoomRoom.Main(breakoutRoom)
        }
    }

    internal fun audioState(): MeetingAudioState {
        return if (!audioController.a()) {
            MeetingAudioState.SpeakersOnly(speakersOn = audioController.b())
        } else {
            // The mic counts as on only when b() is true and c() is false, so with b() false it
            // reads as off whatever c() is.
            MeetingAudioState.SpeakersAndMic(micOn = audioController.b() && !audioController.c(), speakersOn = audioController.b())
        }
    }

    internal fun getCurrentRoom(meeting: ZoomMeeting?, previousRoom: ZoomRoom): ZoomRoom {
        // With no meeting, leaving a breakout is allowed.
        val allowLeaveBreakout = meeting?.settings?.allowLeaveBreakout ?: true
        // e() is checked before a(), so when both are true the in-breakout branch wins.
        return if (breakOutRoomsController.e()) {
            obtainInBreakout(previousRoom, allowLeaveBreakout)
        } else if (breakOutRoomsController.a()) {
            obtainOutBreakout(previousRoom, allowLeaveBreakout)
        } else {
            ZoomRoom.Main()
        }
    }

    internal fun isChatEnabled(): Boolean {
        return !chatController.a()
    }

    internal fun isQAEnabled(): Boolean {
        return ZoomCustomUIHealer.isQAEnabled(inMeetingService)
    }

    fun joinBreakoutRoom() {
        val assignedBreakout = breakOutRoomsController.c().takeIf {
            breakOutRoomsController.a() && !breakOutRoomsController.e()
        }
        assignedBreakout?.apply {
            val breakout = ZoomRoom.Breakout(MeetingBreakoutState.ENTERING, ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController))
            // ENTERING is published before b() runs, so a refresh in between keeps this room
            // through obtainOutBreakout.
            stateManager.onRoom(ZoomRoom.Main(breakout))
            b()
        }
    }

    fun leaveBreakoutRoom() {
        if (breakOutRoomsController.e()) {
            val breakout = ZoomRoom.Breakout(MeetingBreakoutState.LEAVING, ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController))
            stateManager.onRoom(breakout)
            ZoomCustomUIHealer.leaveBreakoutRoom(breakOutRoomsController)
        }
    }

    fun setMicrophone(enable: Boolean) {
        // Ignored when a() is false. Enabling also turns the speakers on and clears the resume
        // state.
        if (audioController.a()) {
            audioController.d(!enable)
            if (enable) {
                setSpeakers(true)
                stateManager.clearResumeState()
            }
        }
    }

    fun setSpeakers(enable: Boolean) {
        // Acts only on a real change. Turning the speakers off also calls d(true), the same call
        // setMicrophone(false) makes.
        if (enable != audioController.b()) {
            if (audioController.a() && !enable) {
                audioController.d(true)
            }

            // When g() is true, the change goes through ZoomCustomUIHealer instead of f() and e().
            if (inMeetingService.g()) {
                ZoomCustomUIHealer.setWebinarAttendeeSpeakers(enable)
            } else {
                if (enable) {
                    // unmute the speaker
                    audioController.f()
                } else {
                    // set speaker off
                    audioController.e()
                }
            }
        }
    }

    fun setVideo(enable: Boolean) {
        if (videoController.a()) {
            videoController.b(!enable)
            if (enable) {
                stateManager.clearResumeState()
            }
        }
    }

    fun setVideoRotation(rotation: Int) {
        videoController.d(rotation)
    }

    /**
     * Passes the mic state first and the video state second. Each is true only when its a() is
     * true and its c() is false.
     */
    internal fun storeMediaState(storeFunction: (Boolean, Boolean) -> Unit) {
        val microphoneEnabled = audioController.a() && !audioController.c()
        val videoEnabled = videoController.a() && !videoController.c()
        storeFunction(microphoneEnabled, videoEnabled)
    }

    internal fun videoState(): MeetingVideoState {
        return if (!videoController.a()) {
            MeetingVideoState.Disabled
        } else {
            val muted = videoController.c()
            if (muted) MeetingVideoState.Enabled(false) else MeetingVideoState.Enabled(true)
        }
    }
}
