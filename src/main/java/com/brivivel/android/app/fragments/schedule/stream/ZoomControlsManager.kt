/*
 * Maps Zoom meeting state onto player controls, setting the visibility and checked state of
 * camera, speaker, microphone and breakout toggles. The helpers are member extensions, so they can
 * be called only inside the scope of a class that implements this interface.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.widget.ToggleButton
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.MeetingVideoState

interface ZoomControlsManager : PlayerControlsManager {

    /**
     * When video is enabled, the camera toggle's checked state follows cameraOn. When it is
     * disabled, the camera control is hidden.
     */
    fun PlayerToolbar.update(videoState: MeetingVideoState) = when (videoState) {
        is MeetingVideoState.Enabled -> checkControl(R.id.zoom_meeting_control_camera, videoState.cameraOn)
        MeetingVideoState.Disabled -> showControl(R.id.zoom_meeting_control_camera, false)
    }

    /**
     * SpeakersOnly hides the microphone but still sets the speakers toggle. Disabled hides both.
     */
    fun PlayerToolbar.update(audioState: MeetingAudioState) = when (audioState) {
        is MeetingAudioState.SpeakersAndMic -> {
            checkControl(R.id.zoom_meeting_control_speakers, audioState.speakersOn)
            checkControl(R.id.zoom_meeting_control_microphone, audioState.micOn)
        }
        is MeetingAudioState.SpeakersOnly -> {
            showControl(R.id.zoom_meeting_control_microphone, false)
            checkControl(R.id.zoom_meeting_control_speakers, audioState.speakersOn)
        }
        MeetingAudioState.Disabled -> {
            showControl(R.id.zoom_meeting_control_microphone, false)
            showControl(R.id.zoom_meeting_control_speakers, false)
        }
    }


    /**
     * IN_ROOM shows the toggle checked and LEFT shows it unchecked. Every other breakout state
     * hides it.
     */
    fun ToggleButton.update(state: MeetingBreakoutState) {
        when (state) {
            MeetingBreakoutState.IN_ROOM -> {
                visibility = View.VISIBLE
                isChecked = true
            }
            MeetingBreakoutState.LEFT -> {
                visibility = View.VISIBLE
                isChecked = false
            }
            else -> visibility = View.GONE
        }
    }
}
