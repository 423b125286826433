/*
 * Returns the conference's first shared-screen media; the cast throws when there is none, so
 * callers must check first.
 */
package com.brivivel.liveswitch

fun LiveSwitchConference.getSharedScreen(): LiveSwitchMedia.SharedScreen =
        mediaConnections.firstOrNull { it is LiveSwitchMedia.SharedScreen }
                as LiveSwitchMedia.SharedScreen
