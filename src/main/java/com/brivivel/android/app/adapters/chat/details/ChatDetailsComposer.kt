/*
 * Builds the ordered rows of a chat details list from the conversation helper's state and three
 * settings the caller assigns. compose picks one of three layouts. When joining is required, only
 * participants appear. When the conversation is inactive, participants, blocked participants and
 * leave appear. Otherwise mute and invite rows come first, then those three. The helpers read the
 * settings when compose runs, so assign them before each call.
 */
package com.brivivel.android.app.adapters.chat.details

import com.brivivel.android.app.utils.ConversationHelper

class ChatDetailsComposer(private val conversationHelper: ConversationHelper) {

    var privateGroupMessagingEnabled: Boolean = false
    var userPrivateMessagingEnabled: Boolean = false
    /**
     * Subtracted from the helper's total participant count, and shown as its own row only when
     * above zero.
     */
    var blockedParticipantsCount: Int = 0

    fun compose(): List<ChatDetailsItem> {
        val items = mutableListOf<ChatDetailsItem>()
        // Branches are checked in order, so a conversation that requires joining gets only
        // participant rows, even if it is also inactive.
        when {
            conversationHelper.isJoinRequired -> {
                addParticipants(items)
            }
            !conversationHelper.isConversationActive -> {
                addParticipants(items)
                addBlockedParticipants(items)
                addLeave(items)
            }
            else -> {
                addMute(items)
                addInvite(items)
                addParticipants(items)
                addBlockedParticipants(items)
                addLeave(items)
            }
        }

        return items
    }

    private fun addMute(items: MutableList<ChatDetailsItem>)
            = items.add(ChatDetailsItem.MuteItem(conversationHelper.isPublicConversation,
                    conversationHelper.isMuted))

    private fun addInvite(items: MutableList<ChatDetailsItem>) {
        // Adding participants takes precedence over inviting. Its row is enabled for public
        // conversations, or when both messaging flags are true. A joined user with neither right
        // gets a disabled invite row. Anyone else gets no row.
        if (conversationHelper.isParticipantsAddingAllowed) {
            items.add(ChatDetailsItem.AddParticipantItem(conversationHelper.isPublicConversation || isGroupCreationEnabled()))
        } else if(conversationHelper.isPeopleInvitationAllowed){
            items.add(ChatDetailsItem.InvitePeopleItem(true))
        } else  if (conversationHelper.isJoined ) {
            items.add(ChatDetailsItem.InvitePeopleItem(false))
        }
    }

    private fun addParticipants(items: MutableList<ChatDetailsItem>) {
        // An empty preview adds nothing, not even the footer, whatever the total count.
        val participantsPreview = conversationHelper.getParticipantsPreview().takeIf { it.isNotEmpty() }
                ?: return

        val filteredParticipantsTotalCount = (conversationHelper.getParticipantsTotalCount() - blockedParticipantsCount)

        items += participantsPreview.map { ChatDetailsItem.ParticipantItem(it) }
        // Example: total 12, blocked 2 and preview 5 gives a footer showing 10. A preview of 10
        // gives no footer.
        if (participantsPreview.size < filteredParticipantsTotalCount) {
            items += ChatDetailsItem.ParticipantsFooterItem(filteredParticipantsTotalCount)
        }
    }

    private fun addLeave(items: MutableList<ChatDetailsItem>) {
        items.add(ChatDetailsItem.LeaveItem(conversationHelper.isPublicConversation))
    }

    private fun addBlockedParticipants(items: MutableList<ChatDetailsItem>) {
        if (blockedParticipantsCount > 0) {
            items.add(ChatDetailsItem.BlockedParticipantsItem(blockedParticipantsCount))
        }
    }

    private fun isGroupCreationEnabled() = userPrivateMessagingEnabled && privateGroupMessagingEnabled
}
