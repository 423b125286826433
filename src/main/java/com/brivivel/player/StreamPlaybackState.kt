/*
 * The playback phases in the stream player's state; stop reports IDLE.
 */
package com.brivivel.player

enum class StreamPlaybackState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    STOPPED
}
