package com.brivivel.android.app.utils.stream.webplayer

/**
 * None is what clearEvent publishes to reset the events channel.
 */
sealed class WebStreamEvent {
    object None : WebStreamEvent()
    object StreamFinished : WebStreamEvent()
}
