/*
 * Defines every action that can change the meeting/call state, and the reducer that applies them.
 * Each action reaches the reducer wrapped as a Kotlin action whose first value is the
 * MeetingStateAction. The reducer unwraps it and dispatches by subtype to the matching
 * MeetingState method. It keeps the previous state when that method returns null, and falls back
 * to a fresh MeetingState when there is no state.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.data.reductor.meta.isKotlinAction
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.CallStatus
import com.yheriatovych.reductor.Reducer

/**
 * Sealed, so the reducer's when can test every subtype; being data classes, actions with equal
 * fields compare equal.
 */
sealed class MeetingStateAction : KotlinAction() {
    data class UpdatePreCallSettings(val settings: CallSettings) : MeetingStateAction()
    /**
     * CallSponsor and CallExhibitor both go to onStartCall; they differ only in the type label
     * ("sponsor" or "exhibitor") and which id becomes the callee id.
     */
    data class CallSponsor(val sponsorId: String, val attendee: Attendee) : MeetingStateAction()
    data class CallExhibitor(val exhibitorId: String, val attendee: Attendee): MeetingStateAction()
    data class CallStarted(val calleeId: String, val callId: String) : MeetingStateAction()
    data class UpdateCamera(val enabled: Boolean) : MeetingStateAction()
    data class UpdateMic(val enabled: Boolean) : MeetingStateAction()
    data class UpdateLoudSpeaker(val enabled: Boolean) : MeetingStateAction()
    data class UpdateCallStatus(val callId: String) : MeetingStateAction()
    data class CallStatusUpdated(val callId: String, val status: CallStatus) : MeetingStateAction()
    /**
     * timeLimitReached is passed unchanged to onEndCall.
     */
    data class EndCall(val calleeId: String, val timeLimitReached: Boolean) : MeetingStateAction()
    data class CallEnded(val calleeId: String) : MeetingStateAction()
    data class CallError(val calleeId: String, val error: Throwable) : MeetingStateAction()
    data class ResolveFailedCall(val calleeId: String) : MeetingStateAction()

    companion object {
        @JvmStatic
        fun createReducer(): Reducer<MeetingState> {
            // Built once per createReducer call and returned whenever the reduced result is null.
            val initialState = MeetingState()
            return Reducer { state, action ->
                // Only Kotlin actions carry the MeetingStateAction as their first value
                val values = if (isKotlinAction(action)) action.values else null
                // The safe cast yields null when the first value is some other type, so that
                // action leaves the state as it was.
                val meetingAction = values?.get(0) as? MeetingStateAction
                var result = state
                if (meetingAction != null) {
                    val newState = when(meetingAction) {
                        is MeetingStateAction.UpdatePreCallSettings -> state.onSettingsUpdated(meetingAction.settings)
                        is MeetingStateAction.CallSponsor -> state.onStartCall(CalleeInfo(meetingAction.attendee, "sponsor", meetingAction.sponsorId))
                        is MeetingStateAction.CallExhibitor -> state.onStartCall(CalleeInfo(meetingAction.attendee, "exhibitor", meetingAction.exhibitorId))
                        is MeetingStateAction.CallStarted -> state.onCallStarted(meetingAction.calleeId, meetingAction.callId)
                        is MeetingStateAction.UpdateCamera -> state.onCamera(meetingAction.enabled)
                        is MeetingStateAction.UpdateMic -> state.onMic(meetingAction.enabled)
                        is MeetingStateAction.UpdateLoudSpeaker -> state.onLoudSpeaker(meetingAction.enabled)
                        is MeetingStateAction.CallStatusUpdated -> state.onCallUpdated(meetingAction.callId, meetingAction.status)
                        is MeetingStateAction.EndCall -> state.onEndCall(meetingAction.calleeId, meetingAction.timeLimitReached)
                        is MeetingStateAction.CallEnded -> state.onCallEnded(meetingAction.calleeId)
                        is MeetingStateAction.CallError -> state.onCallError(meetingAction.calleeId, meetingAction.error)
                        is MeetingStateAction.ResolveFailedCall -> state.onResolveFailedCall(meetingAction.calleeId)
                        else -> state
                    }
                    // A null from a state method means "no change", so result keeps the incoming
                    // state rather than becoming null.
                    if (newState != null) {
                        result = newState
                    }
                }
                // Covers a null incoming state that no action replaced, e.g. the first dispatch
                // before any state exists.
                result ?: initialState
            }
        }
    }
}
