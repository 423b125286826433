/*
 * One variant per row of the chat details list. The composer builds them and the diff evaluator
 * compares them field by field.
 */
package com.brivivel.android.app.adapters.chat.details

import com.brivivel.android.app.model.chat.ChatParticipant

/**
 * Sealed, so each when over rows must handle every variant.
 */
sealed class ChatDetailsItem {
    data class MuteItem(val isChannel: Boolean, val muted: Boolean) : ChatDetailsItem()
    data class InvitePeopleItem(val enabled: Boolean) : ChatDetailsItem()
    data class AddParticipantItem(val enabled: Boolean) : ChatDetailsItem()
    data class ParticipantItem(val participant:ChatParticipant) : ChatDetailsItem()
    data class ParticipantsFooterItem(val participantsCount: Int) : ChatDetailsItem()
    data class BlockedParticipantsItem(val participantsCount: Int) : ChatDetailsItem()
    data class LeaveItem(val isChannel: Boolean) : ChatDetailsItem()
}
