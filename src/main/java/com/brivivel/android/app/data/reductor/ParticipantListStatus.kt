/*
 * Says what the participant list is doing: idle, reloading, loading the page at a cursor, blocking
 * or unblocking participants, or failed.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ChatParticipant

sealed class ParticipantListStatus {
    object Idle : ParticipantListStatus()
    object Reloading : ParticipantListStatus()
    data class Loading(val cursor: String) : ParticipantListStatus()
    data class Blocking(val participants: List<ChatParticipant>) : ParticipantListStatus()
    data class Unblocking(val participants: List<ChatParticipant>) : ParticipantListStatus()
    /**
     * Keeps the status it interrupted alongside the failure.
     */
    data class Error(val previousStatus: ParticipantListStatus, val error: Throwable) : ParticipantListStatus()
}
