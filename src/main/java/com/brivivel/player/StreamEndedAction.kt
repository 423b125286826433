package com.brivivel.player

/**
 * Action to perform when the videostream is ended.
 */
object StreamEndedAction : () -> Unit {
    /**
     * Stops immediately; the StreamEnded event is offered later on the main dispatcher.
     */
    override fun invoke() {
        StreamPlayerHelper.stop()
        StreamPlayerHelper.stateManager.onEvent(StreamEvent.StreamEnded)
    }
}
