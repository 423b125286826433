/*
 * Row model for the manageable participant list: a participant, a progress row with a pixel size,
 * or a titled group header.
 */
package com.brivivel.android.app.adapters.chat.participants

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.utils.dpToPx

sealed class ParticipantListItem {
    data class ParticipantItem(val participant: ChatParticipant) : ParticipantListItem()
    /**
     * The 32 dp default is converted to pixels when each item is constructed.
     */
    data class ProgressItem(val size: Int = dpToPx(32)) : ParticipantListItem()
    data class GroupItem(val name: String) : ParticipantListItem()
}
