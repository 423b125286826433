/*
 * Tells a list differ which rows of an old and a new chat details list match, and whether a
 * matched row's shown data changed. Rows match by subtype, and participant rows also by
 * participant id. Content checks compare only the field each row displays. The casts there assume
 * both rows share a subtype, which the identity check establishes first.
 */
package com.brivivel.android.app.adapters.chat.details

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class ChatDetailsDiffEvaluator(oldItems: List<ChatDetailsItem>,
                               newItems: List<ChatDetailsItem>)
    : AbstractDiffEvaluator<ChatDetailsItem>(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)
            = with(oldItems[oldItemPosition]) {
        // This when is an expression over a sealed class, so it must cover every subtype. A new
        // row type will not compile until it is handled here and in the content check.
        when (this) {
            is ChatDetailsItem.MuteItem -> newItems[newItemPosition] is ChatDetailsItem.MuteItem
            is ChatDetailsItem.AddParticipantItem -> newItems[newItemPosition] is ChatDetailsItem.AddParticipantItem
            is ChatDetailsItem.InvitePeopleItem -> newItems[newItemPosition] is ChatDetailsItem.InvitePeopleItem
            is ChatDetailsItem.ParticipantItem -> {
                // The type test runs first, so the cast after && only happens on a
                // ParticipantItem.
                newItems[newItemPosition] is ChatDetailsItem.ParticipantItem
                        && getId(this) == getId(newItems[newItemPosition] as ChatDetailsItem.ParticipantItem)
            }
            is ChatDetailsItem.ParticipantsFooterItem -> newItems[newItemPosition] is ChatDetailsItem.ParticipantsFooterItem
            is ChatDetailsItem.BlockedParticipantsItem -> newItems[newItemPosition] is ChatDetailsItem.BlockedParticipantsItem
            is ChatDetailsItem.LeaveItem -> newItems[newItemPosition] is ChatDetailsItem.LeaveItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int)
            = with(oldItems[oldItemPosition]) {
        when (this) {
            is ChatDetailsItem.MuteItem -> muted == (newItems[newItemPosition] as ChatDetailsItem.MuteItem).muted
            is ChatDetailsItem.AddParticipantItem -> enabled == (newItems[newItemPosition] as ChatDetailsItem.AddParticipantItem).enabled
            is ChatDetailsItem.InvitePeopleItem -> enabled == (newItems[newItemPosition] as ChatDetailsItem.InvitePeopleItem).enabled
            is ChatDetailsItem.ParticipantItem -> participant == (newItems[newItemPosition] as ChatDetailsItem.ParticipantItem).participant
            is ChatDetailsItem.ParticipantsFooterItem -> participantsCount == (newItems[newItemPosition] as ChatDetailsItem.ParticipantsFooterItem).participantsCount
            is ChatDetailsItem.BlockedParticipantsItem -> participantsCount == (newItems[newItemPosition] as ChatDetailsItem.BlockedParticipantsItem).participantsCount
            is ChatDetailsItem.LeaveItem -> true
        }
    }

    private fun getId(participantItem: ChatDetailsItem.ParticipantItem)
            = participantItem.participant.id
}
