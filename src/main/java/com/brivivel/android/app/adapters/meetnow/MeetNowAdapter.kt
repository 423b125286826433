/*
 * Shows organization representatives plus a see-all row in a RecyclerView and routes taps to three
 * optional callbacks. The item's subclass picks a type id, the id picks a layout and holder, and
 * binding casts the holder back by the item's subclass, so these mappings must agree.
 * Representative rows use a card or plain layout, chosen once by the constructor flag.
 */
package com.brivivel.android.app.adapters.meetnow

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters.meetnow.holders.RepresentativeViewHolder
import app.adapters.meetnow.holders.SeeAllViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.attendee.OrganizationRepresentative

/**
 * showCards is fixed for the adapter's lifetime, so every representative row it creates uses the
 * same layout; switching layouts needs a new adapter.
 */
class MeetNowAdapter(private val showCards: Boolean = false)
    : AbstractAdapterKt<MeetNowListItem, BaseViewHolderKt<out MeetNowListItem>>() {

    companion object {
        private const val TYPE_ATTENDEE = 0
        private const val TYPE_SEE_ALL = 1
    }

    /**
     * Each listener is read when a tap happens; if it is null, that tap does nothing.
     */
    var representativeListener: ((OrganizationRepresentative) -> Unit)? = null
    var meetRepresentativeListener: ((OrganizationRepresentative) -> Unit)? = null
    var seeAllListener: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        val raw = items[position]
        return when (raw) {
            is MeetNowListItem.RepresentativeItem -> TYPE_ATTENDEE
            is MeetNowListItem.SeeAllItem -> TYPE_SEE_ALL
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out MeetNowListItem>, position: Int) {
        val item = items[position]
        if (item is MeetNowListItem.RepresentativeItem) {
            holder as RepresentativeViewHolder
            holder.onBind(item)
            holder.itemView.setOnClickListener {
                representativeListener?.invoke(item.representative)
            }
            // The meet button gets its own handler, separate from the row tap, and both receive
            // the bound representative.
            holder.getMeetButton().setOnClickListener {
                meetRepresentativeListener?.invoke(item.representative)
            }
        } else if (item is MeetNowListItem.SeeAllItem) {
            holder as SeeAllViewHolder
            holder.onBind(item)
            holder.itemView.setOnClickListener {
                seeAllListener?.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out MeetNowListItem> {
        return when (viewType) {
            // Both attendee layouts are inflated into the same holder, so each must suit
            // RepresentativeViewHolder, including its meet button.
            TYPE_ATTENDEE -> RepresentativeViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            if (showCards) R.layout.adapter_item_meet_now_attendee_card else R.layout.adapter_item_meet_now_attendee, parent, false))
            TYPE_SEE_ALL -> SeeAllViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_arrow_all, parent, false))
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }
}
