/*
 * Sealed set of states that the player controls can show. Singleton objects cover the phases
 * before playback: not initialized, failed, available, waiting for a password and connecting. Two
 * data classes carry the flags the controls render once a meeting or an HLS stream is running.
 */
package com.brivivel.android.app.fragments.schedule.stream

import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.MeetingVideoState

sealed class PlayerControlsState {

    object NotInitialized : PlayerControlsState()

    object InitializationFailed : PlayerControlsState()

    object MeetingAvailable : PlayerControlsState()

    object MeetingPassword : PlayerControlsState()

    object MeetingConnecting : PlayerControlsState()

    /**
     * Because this is a data class, states with equal fields compare equal. modeSwitchEnabled and
     * inLandscape are false when omitted.
     */
    data class InZoomMeeting(
        val audioState: MeetingAudioState,
        val videoState: MeetingVideoState,
        val breakoutState: MeetingBreakoutState,
        val chatEnabled: Boolean,
        val qaEnabled: Boolean,
        val modeSwitchEnabled: Boolean = false,
        val inLandscape: Boolean = false
    ) : PlayerControlsState()

    /**
     * Only inLandscape has a default; the sound, playing and seek flags must always be given.
     */
    data class InHLSMeeting(
        val soundEnabled: Boolean,
        val playing: Boolean,
        val isSeekEnabled: Boolean,
        val inLandscape: Boolean = false
    ) : PlayerControlsState()
}
