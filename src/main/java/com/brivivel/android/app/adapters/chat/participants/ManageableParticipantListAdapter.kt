/*
 * Shows participants, progress rows and group headers in one list, and tracks a single selected
 * participant. A click on a participant row is passed to ParticipantClickListener together with
 * onMenuClick. That callback calls showMenu, which hands the external listener both a function
 * that opens the row's menu and the participant. The listener's Boolean result sets the selected
 * id, which each later bind reads back into the row's selected state. Progress rows start their
 * indicator when attached and stop it when detached.
 */
package com.brivivel.android.app.adapters.chat.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters.chat.participants.progress.GroupTitleViewHolder
import app.adapters.chat.participants.progress.ParticipantClickListener
import app.adapters.chat.participants.progress.ProgressViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant

class ManageableParticipantListAdapter
    : AbstractAdapterKt<ParticipantListItem, BaseViewHolderKt<out ParticipantListItem>>() {

    companion object {
        private const val TYPE_PARTICIPANT = 0
        private const val TYPE_PROGRESS = 1
        private const val TYPE_GROUP = 2
    }
    // The Boolean returned decides selection: true marks this participant as selected, and false
    // clears any selection.
    var participantClickListener: ((() -> Boolean, ChatParticipant) -> Boolean)? = null
    // A single id, so at most one participant counts as selected; it is kept by id so it survives
    // rebinding and recycled views.
    private var selectedParticipantId: String? = null
    private fun ParticipantListItem.ParticipantItem.isSelected(): Boolean {
        return selectedParticipantId == participant.id
    }

    // If no listener is set, the selection is left as it was and false is returned. For example, a
    // listener returning true for id "a" sets the selection to "a" and returns true, while a later
    // false from any row resets it to null.
    private fun ParticipantListItem.ParticipantItem.showMenu(showMenuAction: () -> Boolean): Boolean {
        var isSelected = false
        participantClickListener?.let {
            selectedParticipantId = if (it.invoke(showMenuAction, participant)) {
                participant.id
            } else {
                null
            }
            isSelected = isSelected()
        }
        return isSelected
    }

    fun clearParticipantSelection() {
        selectedParticipantId = null
        // Every row is rebound so each one re-reads isSelected and drops its highlight.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so adding a subtype fails to compile here
        // until it gets a view type.
        return when (items[position]) {
            is ParticipantListItem.ParticipantItem -> TYPE_PARTICIPANT
            is ParticipantListItem.ProgressItem -> TYPE_PROGRESS
            is ParticipantListItem.GroupItem -> TYPE_GROUP
        }
    }

    // The holder's type is out-projected, so calling onBind with an item needs an unchecked cast.
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolderKt<out ParticipantListItem>, position: Int) {
        val item = items[position]
        when (item) {
            is ParticipantListItem.ParticipantItem -> {
                // The cast relies on getItemViewType mapping ParticipantItem to TYPE_PARTICIPANT,
                // which onCreateViewHolder builds as ParticipantViewHolder.
                val participantHolder = holder as ParticipantViewHolder
                participantHolder.onBind(item)
                val onMenuClick: (() -> Boolean) -> Unit = { menuAction ->
                    holder.itemView.isSelected = item.showMenu(menuAction)
                }
                with(participantHolder) {
                    // The listener is set again on each bind because recycled holders must capture
                    // the item currently at this position.
                    itemView.setOnClickListener(ParticipantClickListener(onMenuClick, this))
                    itemView.isSelected = item.isSelected()
                }
            }
            else -> (holder as BaseViewHolderKt<ParticipantListItem>).onBind(item)
        }
    }

    // viewType values come from getItemViewType; any other value throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out ParticipantListItem> = when (viewType) {
        TYPE_PARTICIPANT -> LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_attendee_participant, parent, false)
                .let { view -> ParticipantViewHolder(view) }
        TYPE_PROGRESS -> LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_progress, parent, false)
                .let { view -> ProgressViewHolder(view) }
        TYPE_GROUP -> LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_default_header, parent, false)
                .let { view -> GroupTitleViewHolder(view) }
        else -> throw IllegalArgumentException("Unknown view type")
    }

    // Pairing show here with hide on detach keeps the indicator running only while its row is
    // attached.
    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out ParticipantListItem>) {
        if (holder is ProgressViewHolder) {
            holder.getProgressView().show()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out ParticipantListItem>) {
        if (holder is ProgressViewHolder) {
            holder.getProgressView().hide()
        }
    }
}
