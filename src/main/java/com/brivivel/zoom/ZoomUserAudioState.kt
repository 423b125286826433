package com.brivivel.zoom

/**
 * What a participant's microphone is doing, as their tile shows it.
 */
enum class ZoomUserAudioState {
    IDLE,
    SPEAKING,
    MUTED
}
