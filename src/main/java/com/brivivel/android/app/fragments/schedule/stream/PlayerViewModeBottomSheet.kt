/*
 * Bottom-sheet menu that offers player view-mode choices. show builds an instance, puts the items
 * into its arguments bundle and shows it under a fixed tag. find looks the sheet up again by that
 * tag. The adapter comes from the base menu fragment contract, and the dialog is set to open fully
 * expanded.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment
import app.menu.adapters.BottomMenuAdapter

class PlayerViewModeBottomSheet : AbstractBottomSheetMenuFragment<PlayerViewModeItem>() {

    companion object {
        private const val TAG = "PlayerViewModeMenu"

        @JvmStatic
        fun find(fragmentManager: FragmentManager) = fragmentManager.findFragmentByTag(TAG)?.let {
            if (it.isAdded) it as? PlayerViewModeBottomSheet else null
        }

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            items: ArrayList<PlayerViewModeItem>
        ): PlayerViewModeBottomSheet {
            val menu = PlayerViewModeBottomSheet()
            menu.arguments = Bundle().apply {
                // The fragment framework keeps the arguments across recreation. Each item is
                // parcelled through PlayerViewModeItem.writeToParcel.
                putParcelableArrayList("menu_items", items)
            }
            // DialogFragment.show commits its transaction asynchronously, so find may not see this
            // instance straight after the call.
            menu.show(fragmentManager, TAG)
            return menu
        }
    }

    override val menuAdapter: AbstractBottomSheetMenuAdapter<PlayerViewModeItem, out BaseViewHolderKt<PlayerViewModeItem>> =
        BottomMenuAdapter()

    override val title: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dialog holds a single show listener, so this replaces any listener the superclass set
        // on it.
        dialog.setOnShowListener(ExpandOnShowListener(dialog))
        return dialog
    }
}
