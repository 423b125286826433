/*
 * Lists a chat's settings and participants: a mute switch, add and invite rows, participant rows,
 * a see-all footer, blocked participants and leave. Each item subtype maps to a view-type code,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds the item and wires its
 * row to one of the public callback properties, which are read at click time. Participant rows add
 * a single selection held in selectedParticipantId: a click goes through showMenu, which asks
 * participantClickListener and records or clears the selection, and every bind sets the row's
 * selected state from that id.
 */
package com.brivivel.android.app.adapters.chat.details

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.details.adapters.AddParticipantViewHolder
import app.chat.details.adapters.BlockedParticipantsViewHolder
import app.chat.details.adapters.InvitePeopleViewHolder
import app.chat.details.adapters.LeaveViewHolder
import app.chat.details.adapters.MuteViewHolder
import app.chat.details.adapters.ParticipantDetailsClickListener
import app.chat.details.adapters.ParticipantsFooterViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant

class ChatDetailsAdapter
: AbstractAdapterKt<ChatDetailsItem, BaseViewHolderKt<out ChatDetailsItem>>() {

    // Each subtype returned by getItemViewType needs a case here and in onCreateViewHolder; any
    // other code throws IllegalArgumentException there.
    companion object {
        const val TYPE_MUTE = 0
        const val TYPE_ADD_PARTICIPANT = 1
        const val TYPE_INVITE = 2
        const val TYPE_PARTICIPANT = 3
        const val TYPE_PARTICIPANT_FOOTER = 4
        const val TYPE_BLOCKED = 5
        const val TYPE_LEAVE = 6
    }

    var muteClickListener: (() -> Unit)? = null
    // Receives the item's enabled flag, so the caller decides what a click on a disabled row does.
    var addParticipantClickListener: ((enabled: Boolean) -> Unit)? = null
    var invitePeopleClickListener: ((enabled: Boolean) -> Unit)? = null
    var seeAllClickListener: (() -> Unit)? = null
    var seeBlockedClickListener: (() -> Unit)? = null
    var leaveClickListener: (() -> Unit)? = null
    // Gets an action that shows the participant's menu plus the participant, and returns whether a
    // menu was shown; showMenu turns that result into the selection.
    var participantClickListener: ((showMenuAction: () -> Boolean, ChatParticipant) -> Boolean)? = null

    // Holds at most one participant id; null means no participant row is selected.
    private var selectedParticipantId: String? = null

    private fun isSelected(item: ChatDetailsItem.ParticipantItem) = selectedParticipantId == item.participant.id

    // The listener decides whether the participant's menu is shown; a shown menu marks the participant as selected.
    internal fun showMenu(item: ChatDetailsItem.ParticipantItem, showMenuAction: () -> Boolean): Boolean {
        // With no listener set, the click returns false and the stored selection is left as it
        // was.
        participantClickListener?.let { listener ->
            selectedParticipantId = if (listener(showMenuAction, item.participant)) {
                item.participant.id
            } else {
                null
            }
            val selected = isSelected(item)
            return selected
        }
        return false
    }

    // Rebinding every row is what resets the selected state on screen, since each bind reads
    // isSelected.
    fun clearParticipantSelection() {
        selectedParticipantId = null
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ChatDetailsItem.MuteItem -> TYPE_MUTE
            is ChatDetailsItem.AddParticipantItem -> TYPE_ADD_PARTICIPANT
            is ChatDetailsItem.InvitePeopleItem -> TYPE_INVITE
            is ChatDetailsItem.ParticipantItem -> TYPE_PARTICIPANT
            is ChatDetailsItem.ParticipantsFooterItem -> TYPE_PARTICIPANT_FOOTER
            is ChatDetailsItem.BlockedParticipantsItem -> TYPE_BLOCKED
            is ChatDetailsItem.LeaveItem -> TYPE_LEAVE
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out ChatDetailsItem>, position: Int) {
        val item = items[position]
        when (item) {
            is ChatDetailsItem.MuteItem -> {
                val viewHolder = holder as MuteViewHolder
                viewHolder.onBind(item)
                // Compares against the bound muted value, so only a change from it calls back; the
                // callback gets no new state, e.g. muted true and the switch turned off fires it
                // once.
                viewHolder.muteView.setOnCheckedChangeListener { _, isChecked ->
                    if (item.muted != isChecked) {
                        muteClickListener?.invoke()
                    }
                }
            }
            is ChatDetailsItem.AddParticipantItem -> {
                val viewHolder = holder as AddParticipantViewHolder
                viewHolder.onBind(item)
                // The listener is replaced on each bind, so it reports the enabled flag of the
                // item now at this position.
                viewHolder.itemView.setOnClickListener {
                    addParticipantClickListener?.invoke(item.enabled)
                }
            }
            is ChatDetailsItem.InvitePeopleItem -> {
                val viewHolder = holder as InvitePeopleViewHolder
                viewHolder.onBind(item)
                viewHolder.itemView.setOnClickListener {
                    invitePeopleClickListener?.invoke(item.enabled)
                }
            }
            is ChatDetailsItem.ParticipantItem -> {
                // The cast holds because the holder was created for TYPE_PARTICIPANT, which
                // getItemViewType returns only for ParticipantItem.
                val viewHolder = holder as ParticipantViewHolder
                viewHolder.onBind(item)

                // Passed to ParticipantDetailsClickListener; it routes through showMenu and marks
                // the row selected only if a menu was shown.
                fun setSelected(showMenuAction: () -> Boolean) {
                    viewHolder.itemView.isSelected = showMenu(item, showMenuAction)
                }

                viewHolder.itemView.setOnClickListener(ParticipantDetailsClickListener(::setSelected, viewHolder))
                // Recycled views keep their previous selected state, so each bind sets it again
                // from selectedParticipantId, e.g. stored p1 and item p2 gives false.
                viewHolder.itemView.isSelected = isSelected(item)
            }
            is ChatDetailsItem.ParticipantsFooterItem -> {
                val viewHolder = holder as ParticipantsFooterViewHolder
                viewHolder.onBind(item)
                viewHolder.itemView.setOnClickListener {
                    seeAllClickListener?.invoke()
                }
            }
            is ChatDetailsItem.BlockedParticipantsItem -> {
                val viewHolder = holder as BlockedParticipantsViewHolder
                viewHolder.onBind(item)
                viewHolder.itemView.setOnClickListener {
                    seeBlockedClickListener?.invoke()
                }
            }
            is ChatDetailsItem.LeaveItem -> {
                val viewHolder = holder as LeaveViewHolder
                viewHolder.onBind(item)
                viewHolder.itemView.setOnClickListener {
                    leaveClickListener?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out ChatDetailsItem> {
        // Add-participant and invite rows share one layout and differ only in their holder and
        // click callback.
        when (viewType) {
            TYPE_MUTE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_group_chat_mute, parent, false)
                return MuteViewHolder(view) as BaseViewHolderKt<out ChatDetailsItem>
            }
            TYPE_ADD_PARTICIPANT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_add_participants, parent, false)
                return AddParticipantViewHolder(view) as BaseViewHolderKt<out ChatDetailsItem>
            }
            TYPE_INVITE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_add_participants, parent, false)
                return InvitePeopleViewHolder(view) as BaseViewHolderKt<out ChatDetailsItem>
            }
            TYPE_PARTICIPANT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_attendee_participant, parent, false)
                return ParticipantViewHolder(view)
            }
            TYPE_PARTICIPANT_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_see_all, parent, false)
                return ParticipantsFooterViewHolder(view) as BaseViewHolderKt<out ChatDetailsItem>
            }
            TYPE_BLOCKED -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_blocked_participants, parent, false)
                return BlockedParticipantsViewHolder(view) as BaseViewHolderKt<out ChatDetailsItem>
            }
            TYPE_LEAVE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_leave_conversation, parent, false)
                return LeaveViewHolder(view) as BaseViewHolderKt<out ChatDetailsItem>
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }
}
