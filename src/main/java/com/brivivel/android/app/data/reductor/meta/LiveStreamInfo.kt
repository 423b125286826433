/*
 * Describes what is currently streaming: nothing, a virtual session with optional event details,
 * or a meeting with an attendee.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.Session

sealed class LiveStreamInfo {
    object None : LiveStreamInfo()
    data class VirtualSession(
            val session: Session,
            val eventId: String? = null,
            val eventName: String? = null,
            val eventIconUrl: String? = null,
            val playerType: PlayerType = PlayerType.NONE
    ) : LiveStreamInfo()

    /**
     * Unlike VirtualSession, whose playerType defaults to NONE, a meeting defaults to FULLSCREEN.
     */
    data class Meeting(
            val callee: Attendee,
            val eventId: String? = null,
            val playerType: PlayerType = PlayerType.FULLSCREEN
    ) : LiveStreamInfo()
}
