/*
 * Snapshot of one conversation's paged participant list. The defaults give an empty, idle list
 * with no conversation and joined() statuses.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses

data class ParticipantListState(
        val conversationId: String? = null,
        val participantStatuses: ChatParticipantStatuses = ChatParticipantStatuses.joined(),
        val participants: List<ChatParticipant> = listOf(),
        val hasNext: Boolean = false,
        val nextCursor: String? = null,
        val totalCount: Int = 0,
        val status: ParticipantListStatus = ParticipantListStatus.Idle
)
