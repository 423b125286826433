package com.brivivel.android.app.data.reductor.meta

/**
 * How a live stream's player shows: not at all, inside its screen, in a floating window of its own,
 * or over the whole screen.
 */
enum class PlayerType {
    NONE,
    INLINE,
    DETACHED,
    FULLSCREEN
}
