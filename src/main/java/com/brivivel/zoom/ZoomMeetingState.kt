/*
 * Sealed set of meeting lifecycle states: plain phases are singleton objects, while InMeeting
 * carries the current audio, video, sharing and participant details.
 */
package com.brivivel.zoom

sealed class ZoomMeetingState {

    object Idle : ZoomMeetingState()

    object Failed : ZoomMeetingState()

    object WaitingForHost : ZoomMeetingState()

    object InWaitingRoom : ZoomMeetingState()

    object Connecting : ZoomMeetingState()

    object Reconnecting : ZoomMeetingState()

    object Disconnecting : ZoomMeetingState()

    /**
     * Every property has a default, so InMeeting() gives userId 0, both media states Disabled and
     * no participants; participantsCount is stored separately from participants.size.
     */
    data class InMeeting(
        val userId: Long = 0,
        val audioState: MeetingAudioState = MeetingAudioState.Disabled,
        val videoState: MeetingVideoState = MeetingVideoState.Disabled,
        val sharingUserId: Long? = null,
        val activeUserId: Long? = null,
        val handRaised: Boolean = false,
        val chatEnabled: Boolean = false,
        val qaEnabled: Boolean = false,
        val participantsCount: Int = 0,
        val participants: List<Long> = emptyList()
    ) : ZoomMeetingState()

}
