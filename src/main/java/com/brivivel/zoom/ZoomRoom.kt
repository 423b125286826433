/*
 * Either Main, which carries a Breakout that defaults to NONE with an empty name, or a Breakout on
 * its own.
 */
package com.brivivel.zoom

sealed class ZoomRoom {
    data class Breakout(
        val state: MeetingBreakoutState,
        val name: String
    ): ZoomRoom()

    data class Main(
        val breakout: Breakout = Breakout(MeetingBreakoutState.NONE, "")
    ): ZoomRoom()
}
