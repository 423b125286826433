/*
 * Immutable player snapshot; defaults describe an idle, unmuted player with no stream.
 */
package com.brivivel.player

data class StreamPlayerState(
        val streamInfo : StreamInfo? = null,
        val playbackState: StreamPlaybackState = StreamPlaybackState.IDLE,
        val audioMuted: Boolean = false
)
