/*
 * Shows a bottom sheet menu of ReminderItem entries, handing the list to the fragment through its
 * arguments bundle under the "menu_items" key and listing the entries with a
 * TicketBottomSheetMenuAdapter.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

import app.fragments.schedule.listeners.TicketBottomSheetMenuAdapter

class RemindersBottomSheet : AbstractBottomSheetMenuFragment<ReminderItem>() {

    override val menuAdapter: AbstractBottomSheetMenuAdapter<ReminderItem, out BaseViewHolderKt<ReminderItem>> =
            TicketBottomSheetMenuAdapter()

    override val title: String? = null

    companion object {
        private const val TAG = "RemindersMenu"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, items: ArrayList<ReminderItem>): RemindersBottomSheet {
            val fragment = RemindersBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("menu_items", items)
            fragment.arguments = args
            fragment.show(fragmentManager, TAG)

            return fragment
        }
    }
}
