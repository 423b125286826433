/*
 * A bottom sheet menu for picking the attendee selection mode, whose items carry an icon and an
 * Attendees.Selection value. It follows the same companion pattern as the sorting sheet, under its
 * own tag. It uses a leaderboard menu adapter and supplies no title.
 */
package com.brivivel.android.app.fragments.attendees

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.adapters.attendees.LeaderboardBottomMenuAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

class AttendeesModeBottomSheet : AbstractBottomSheetMenuFragment<AttendeeModeItem>() {

    companion object {

        private const val TAG = "AttendeeModeMenu"

        @JvmStatic
        fun find(fragmentManager: FragmentManager): AttendeesModeBottomSheet? {
            // Returns null unless a visible fragment under this tag is an
            // AttendeesModeBottomSheet.
            return fragmentManager.findFragmentByTag(TAG)?.takeIf { it.isVisible } as? AttendeesModeBottomSheet
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager,
                 items: ArrayList<AttendeeModeItem>): AttendeesModeBottomSheet {
            val bottomSheet = AttendeesModeBottomSheet()
            // The items are stored under the same "menu_items" key that the sorting sheet uses.
            bottomSheet.arguments = Bundle().apply {
                putParcelableArrayList("menu_items", items)
            }
            bottomSheet.show(fragmentManager, TAG)
            return bottomSheet
        }

    }

    /**
     * Null means this menu supplies no title string, unlike the sorting sheet, which loads one.
     */
    override val title: String? = null

    override val menuAdapter: AbstractBottomSheetMenuAdapter<AttendeeModeItem, out BaseViewHolderKt<AttendeeModeItem>> =
            LeaderboardBottomMenuAdapter()

}
