/*
 * Reducer functions for one call, each returning a new MeetingState instead of changing the old
 * one. onStartCall sets calleeInfo. Most later events carry an attendee or call id and change
 * state only when it matches that callee or the current callInfo. Otherwise they return the state
 * as it is. A call therefore runs in order: onStartCall, then onCallStarted to create callInfo as
 * Pending, then onCallUpdated, then onCallEnded or onEndCall. Events that arrive before
 * onStartCall are ignored.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.attendee.CallStatus

data class MeetingState(
    val preCallSettings: CallSettings = CallSettings(),
    val calleeInfo: CalleeInfo? = null,
    val callInfo: CallInfo? = null,
    val callSettings: CallSettings = CallSettings(),
    val error: Throwable? = null
)

/**
 * True only when both ids match; a null organizationId matches only a null calleeRepresentativeId.
 */
fun CalleeInfo?.isCallee(
    calleeId: String,
    organizationId: String?
) = this != null && this.callee.id() == calleeId && this.calleeRepresentativeId == organizationId

/**
 * Changes only the live callSettings, so a toggle made during one call is dropped when the next
 * onStartCall copies preCallSettings.
 */
@Suppress("UNUSED")
internal fun MeetingState.onMic(enabled: Boolean) = copy(callSettings = callSettings.copy(micEnabled = enabled))

@Suppress("UNUSED")
internal fun MeetingState.onLoudSpeaker(enable: Boolean) =
    copy(callSettings = callSettings.copy(loudSpeakerEnabled = enable))

@Suppress("UNUSED")
internal fun MeetingState.onResolveFailedCall(attendeeId: String): MeetingState {
    var newState = this
    if (calleeInfo?.callee?.id() == attendeeId) {
        // Clears the error and marks the call completed; callInfo stays null if no call was
        // started.
        newState = newState.copy(callInfo = callInfo?.copy(callStatus = CallStatus.Completed()), error = null)
    }
    return newState
}

@Suppress("UNUSED")
internal fun MeetingState.onCamera(enable: Boolean) =
    copy(callSettings = callSettings.copy(cameraEnabled = enable))

@Suppress("UNUSED")
internal fun MeetingState.onCallStarted(attendeeId: String, callId: String) =
    if (calleeInfo?.callee?.id() == attendeeId) {
        // Replaces any earlier callInfo, so a newly started call is always Pending.
        copy(callInfo = CallInfo(callId = callId, callStatus = CallStatus.Pending()))
    } else {
        this
    }

@Suppress("UNUSED")
internal fun MeetingState.onCallUpdated(callId: String, status: CallStatus) =
    if (callInfo?.callId == callId && callInfo.callStatus != status) {
        copy(callInfo = callInfo.copy(callStatus = status))
    } else {
        this
    }

/**
 * Takes effect only at the next onStartCall, which copies preCallSettings into callSettings.
 */
@Suppress("UNUSED")
internal fun MeetingState.onSettingsUpdated(callSettings: CallSettings) =
    copy(preCallSettings = callSettings)

@Suppress("UNUSED")
internal fun MeetingState.onCallEnded(attendeeId: String) =
    if (calleeInfo?.callee?.id() == attendeeId) {
        // If no call was started, callInfo is null and stays null.
        copy(callInfo = callInfo?.copy(callStatus = CallStatus.Completed()))
    } else {
        this
    }

@Suppress("UNUSED")
internal fun MeetingState.onCallError(attendeeId: String, error: Throwable) =
    if (calleeInfo?.callee?.id() == attendeeId) {
        // callInfo is left alone, and the error lasts until onResolveFailedCall or onStartCall
        // clears it.
        copy(error = error)
    } else {
        this
    }

@Suppress("UNUSED")
internal fun MeetingState.onStartCall(calleeInfo: CalleeInfo?) =
    MeetingState(preCallSettings = preCallSettings,
        calleeInfo = calleeInfo,
        callSettings = preCallSettings
    )

@Suppress("UNUSED")
internal fun MeetingState.onEndCall(attendeeId: String, timeLimitReached: Boolean) =
    if (calleeInfo?.callee?.id() == attendeeId) {
        // Only the flag is recorded; callStatus is left as it is.
        copy(callInfo = callInfo?.copy(timeLimitReached = timeLimitReached))
    } else {
        this
    }
