/*
 * Tells a list differ how old and new participant lists match up. Participants match by id and
 * groups by name, and any progress row matches any other progress row. For matched items, only
 * participant rows compare their contents.
 */
package com.brivivel.android.app.adapters.chat.participants

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class ManageableParticipantListDiffEvaluator(oldItems: List<ParticipantListItem>,
                                             newItems: List<ParticipantListItem>)
    : AbstractDiffEvaluator<ParticipantListItem>(oldItems, newItems) {

    private fun ParticipantListItem.ParticipantItem.getId() = participant.id

    /**
     * The cast assumes this is called only for pairs that areItemsTheSame matched, which always
     * share a subtype.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Once matched, a group or progress row counts as unchanged, and a progress row's size is
        // never compared.
        return when (oldItem) {
            is ParticipantListItem.ParticipantItem -> oldItem.participant == (newItem as ParticipantListItem.ParticipantItem).participant
            is ParticipantListItem.GroupItem, is ParticipantListItem.ProgressItem -> true
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // For example, the same id with a changed name matches as the same item but differs in
        // content, so the row is rebound in place rather than removed and reinserted.
        return when (oldItem) {
            is ParticipantListItem.ParticipantItem -> newItem is ParticipantListItem.ParticipantItem && oldItem.getId() == newItem.getId()
            is ParticipantListItem.GroupItem -> newItem is ParticipantListItem.GroupItem && oldItem.name == newItem.name
            is ParticipantListItem.ProgressItem -> newItem is ParticipantListItem.ProgressItem
        }
    }
}
