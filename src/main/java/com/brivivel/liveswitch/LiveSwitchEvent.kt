package com.brivivel.liveswitch

/**
 * An event of the conference client; None clears the last one.
 */
sealed class LiveSwitchEvent {
    object None : LiveSwitchEvent()

    object LeaveRequested : LiveSwitchEvent()
}
