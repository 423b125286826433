package com.brivivel.player

/**
 * None is what clearEvent publishes to reset the events channel.
 */
sealed class StreamEvent {
    object None : StreamEvent()
    object StreamEnded : StreamEvent()
}
