package com.brivivel.liveswitch

/**
 * An error of the conference client; None clears the last one.
 */
sealed class LiveSwitchError {
    object None : LiveSwitchError()

    object JoinError : LiveSwitchError()

    object LeaveError : LiveSwitchError()
}
