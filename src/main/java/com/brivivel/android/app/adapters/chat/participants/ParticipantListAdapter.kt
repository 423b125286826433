/*
 * Lists chat participants with one row layout and no selection, admin marker or extra row types.
 * Each bind loads the avatar, sets the name and company line, and sets a click handler that
 * reports the participant to an optional listener.
 */
package com.brivivel.android.app.adapters.chat.participants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx

internal class ParticipantListAdapter : AbstractAdapterKt<ChatParticipant, BaseViewHolderKt<out ChatParticipant>>() {

    /**
     * If this is null, clicking a row does nothing.
     */
    var participantClickListener: ((ChatParticipant) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolderKt<out ChatParticipant>, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever creates ParticipantListViewHolder.
        val viewHolder = holder as ParticipantListViewHolder
        viewHolder.onBind(item)
        // The handler is set on each bind so a recycled view reports the item now at its position.
        viewHolder.itemView.setOnClickListener { participantClickListener?.invoke(item) }
    }

    /**
     * viewType is ignored because this adapter has only one row kind; it reuses the manageable
     * adapter's participant layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out ChatParticipant> = LayoutInflater.from(parent.context)
        .inflate(R.layout.adapter_item_attendee_participant, parent, false)
        .let { ParticipantListViewHolder(it) }

    /**
     * This holder does not touch the layout's admin marker and label views, so they keep their
     * inflated visibility.
     */
    internal class ParticipantListViewHolder(itemView: View) : BaseViewHolderKt<ChatParticipant>(itemView) {

        private val iconView: ImageView by bindView(R.id.participant_icon)
        private val nameView: TextView by bindView(R.id.participant_name)
        private val infoView: TextView by bindView(R.id.participant_info)

        private val avatarSize = dpToPx(56)

        override fun onBind(data: ChatParticipant) {
            val context = itemView.context

            AvatarLoader.with(context)
                    .forItem(data)
                    .resize(avatarSize)
                    .into(iconView)

            Utils.setValueOrHide(data.name, nameView)
            Utils.setValueOrHide(Utils.getAttendeeCompanyPosition(context, data.company, data.position), infoView)
        }
    }
}
