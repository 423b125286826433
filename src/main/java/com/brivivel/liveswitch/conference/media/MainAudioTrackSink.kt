/*
 * Audio sink that plays remote audio on Android's voice-call stream.
 */
package com.brivivel.liveswitch.conference.media

import android.media.AudioManager

import fm.liveswitch.AudioConfig

import fm.liveswitch.android.AudioTrackSink

internal class MainAudioTrackSink(audioConfig: AudioConfig): AudioTrackSink(audioConfig) {
    init {
        setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
    }
}
