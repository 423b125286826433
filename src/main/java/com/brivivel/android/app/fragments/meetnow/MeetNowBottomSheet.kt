/*
 * A bottom sheet that lists the MeetNowMenuItem entries passed in its arguments under
 * "menu_items", shown and looked up under a fixed tag. show sets the arguments before showing the
 * sheet, and the lazy title reads them. The title comes from the StartCall item's representative.
 * When that person is unavailable for a call, the title is a "try again later" message, which
 * mentions messaging only if a SendMessage item is also present.
 */
package com.brivivel.android.app.fragments.meetnow

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment
import com.brivivel.android.app.model.attendee.isAvailableForCall

/**
 * Bottom sheet creator for [MeetNowMenuItem] collections.
 */
class MeetNowBottomSheet : AbstractBottomSheetMenuFragment<MeetNowMenuItem>() {

    /**
     * Computed once, on first access, so it sees the arguments that show already set.
     */
    override val title: String? by lazy(this::generateTitle)

    private fun generateTitle(): String? {
        val items = arguments?.getParcelableArrayList<MeetNowMenuItem>("menu_items") ?: emptyList<MeetNowMenuItem>()
        // With no StartCall item or no representative, the title is null.
        return items.find { it is MeetNowMenuItem.StartCall }
                ?.let { it as MeetNowMenuItem.StartCall }
                ?.representative
                ?.let { rep ->
                    if (!rep.isAvailableForCall()) {
                        if (items.any { it is MeetNowMenuItem.SendMessage }) {
                            getString(R.string.try_again_later_or_message)
                        } else {
                            getString(R.string.try_again_later)
                        }
                    } else {
                        getString(R.string.connect_with, rep.name)
                    }
                }
    }

    override val menuAdapter: AbstractBottomSheetMenuAdapter<MeetNowMenuItem, out BaseViewHolderKt<MeetNowMenuItem>> = MeetNowMenuAdapter()

    companion object {
        private const val TAG = "MeetNowMenu"

        fun find(fragmentManager: FragmentManager): MeetNowBottomSheet? {
            // An attached sheet that is not visible is treated as absent.
            return fragmentManager.findFragmentByTag(TAG)
                    ?.takeIf { it.isVisible }
                    ?.let { it as? MeetNowBottomSheet }
        }

        @JvmStatic
        fun show(
                fragmentManager: FragmentManager,
                items: ArrayList<MeetNowMenuItem>
        ): MeetNowBottomSheet {
            val fragment = MeetNowBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("menu_items", items)
            fragment.arguments = args
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }
}
