package com.brivivel.liveswitch.conference.media

import android.media.AudioManager

import fm.liveswitch.AudioConfig

import j.a.a70.a

internal class MainAudioTrackSink(audioConfig: AudioConfig): a(audioConfig) {
    init {
        // Remote audio plays on the voice-call stream.
        setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
    }
}
