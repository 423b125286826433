/*
 * Supplies the rows of the meet-now bottom sheet menu. Each MeetNowMenuItem maps to a view type,
 * which picks a holder over the shared menu row layout. Binding then sets whether a start-call row
 * accepts taps.
 */
package com.brivivel.android.app.fragments.meetnow

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.adapters.meetnow.MeetNowMenuItemViewHolder
import app.adapters.meetnow.StartCallViewHolder
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.model.attendee.isAvailableForCall

class MeetNowMenuAdapter: AbstractBottomSheetMenuAdapter<MeetNowMenuItem, BaseViewHolderKt<MeetNowMenuItem>>() {

    companion object {}

    /**
     * The when has no else branch, so StartCall and SendMessage must cover every MeetNowMenuItem.
     * A new subclass needs its own type here and in onCreateViewHolder.
     */
    override fun getItemViewType(item: Int): Int {
        return when (items[item] as MeetNowMenuItem) {
            is MeetNowMenuItem.StartCall -> 0
            is MeetNowMenuItem.SendMessage -> 1
        }
    }

    /**
     * Both types inflate the same layout and differ only in holder class; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<MeetNowMenuItem> = when (viewType) {
        0 -> StartCallViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_bottom_menu, parent, false))
        1 -> LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_bottom_menu, parent, false).let(::MeetNowMenuItemViewHolder)
        else -> throw IllegalAccessException("Unsupported view type $viewType")
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<MeetNowMenuItem>, position: Int) {
        super.onBindViewHolder(holder, position)
        val menuItem = items[position] as MeetNowMenuItem
        // For a StartCall row, clickability follows the representative's call availability. It is
        // set on every bind because a recycled holder may still carry the previous row's value.
        when (menuItem) {
            is MeetNowMenuItem.StartCall -> holder.itemView.isClickable = menuItem.representative.isAvailableForCall()
            else -> {}
        }
    }
}
