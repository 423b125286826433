/*
 * Three audio modes: audio off, speakers only with an on/off flag, or speakers plus microphone,
 * each flagged separately.
 */
package com.brivivel.zoom

sealed class MeetingAudioState {
    object Disabled : MeetingAudioState()
    data class SpeakersOnly(val speakersOn: Boolean = true) : MeetingAudioState()
    data class SpeakersAndMic(val micOn: Boolean, val speakersOn: Boolean) : MeetingAudioState()
}
