/*
 * Gives the call screens a plain interface over the store. Each command wraps its arguments in a
 * MeetingStateAction and dispatches it. Reads come from the MeetingState cursor, either as its
 * current value or as a flow of updates. No command writes the state itself, so a read right after
 * a dispatch shows whatever the store holds at that moment.
 */
package com.brivivel.android.app.providers.players

import com.brivivel.android.app.data.reductor.MeetingState
import com.brivivel.android.app.data.reductor.MeetingStateAction
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.CallStatus
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The meet-now call as the stage's store keeps it: calls, their status and the call settings go
 * through MeetingStateAction, and the epics of MeetingStateEpics talk to the API.
 */
class MeetingsProvider(
    private val dispatcher: Dispatcher,
    private val meetingCursor: Cursor<MeetingState>
) {

    /**
     * A snapshot of the store at the time of the call; meetingUpdates gives later changes.
     */
    val meetingState: MeetingState
        get() = meetingCursor.state

    fun meetingUpdates(): Flow<MeetingState> = meetingCursor.asFlow()

    fun startSponsorCall(sponsorId: String, attendee: Attendee) {
        dispatcher.dispatch(MeetingStateAction.CallSponsor(sponsorId, attendee))
    }

    fun startExhibitorCall(exhibitorId: String, attendee: Attendee) {
        dispatcher.dispatch(MeetingStateAction.CallExhibitor(exhibitorId, attendee))
    }

    fun checkCallStatus(callId: String) {
        dispatcher.dispatch(MeetingStateAction.UpdateCallStatus(callId))
    }

    /**
     * Only the attendee's id goes into the action. timeLimitReached defaults to false, for a call
     * ended by the user.
     */
    fun endCallWith(attendee: Attendee, timeLimitReached: Boolean = false) {
        dispatcher.dispatch(MeetingStateAction.EndCall(attendee.id(), timeLimitReached))
    }

    /**
     * Keyed by attendee id, like endCallWith.
     */
    fun resolveFailedMeetingStatus(attendee: Attendee) {
        dispatcher.dispatch(MeetingStateAction.ResolveFailedCall(attendee.id()))
    }

    /**
     * Changes the live call's settings; presetCamera changes the settings prepared before a call.
     */
    fun setCamera(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdateCamera(enabled))
    }

    fun setMicrophone(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdateMic(enabled))
    }

    fun setLoudSpeaker(enabled: Boolean) {
        dispatcher.dispatch(MeetingStateAction.UpdateLoudSpeaker(enabled))
    }

    /**
     * Reads the live call settings, not the pre-call ones that presetCamera changes.
     */
    fun isCameraEnabled(): Boolean = meetingState.callSettings.cameraEnabled

    /**
     * True while the call with this id is in progress.
     */
    fun isOngoingCall(callId: String): Boolean =
        meetingState.callInfo?.let { it.callId == callId && it.callStatus is CallStatus.InProgress } ?: false

    fun presetCamera(enabled: Boolean) {
        // Copies the current pre-call settings and changes only the camera, so an earlier
        // microphone preset survives. For example, with the camera off and the mic on,
        // presetCamera(true) dispatches camera on and mic on.
        val settings = meetingState.preCallSettings
        dispatcher.dispatch(MeetingStateAction.UpdatePreCallSettings(settings.copy(cameraEnabled = enabled)))
    }

    fun presetMicrophone(enabled: Boolean) {
        // The same copy-and-change step as presetCamera, touching only micEnabled.
        val settings = meetingState.preCallSettings
        dispatcher.dispatch(MeetingStateAction.UpdatePreCallSettings(settings.copy(micEnabled = enabled)))
    }
}
