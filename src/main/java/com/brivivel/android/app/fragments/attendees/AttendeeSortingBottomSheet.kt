/*
 * A bottom sheet menu that lists the attendee sorting options, each with a title, a checked flag
 * and a sorting key. show() builds a new instance, stores the items in its arguments and shows it
 * under a fixed tag. find() uses that same tag to get back the instance that is currently visible.
 */
package com.brivivel.android.app.fragments.attendees

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.R
import app.adapters.attendees.AttendeeBottomMenuAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

class AttendeeSortingBottomSheet : AbstractBottomSheetMenuFragment<AttendeeSortingItem>() {

    companion object {

        private const val TAG = "AttendeeSortingMenu"

        @JvmStatic
        fun find(fragmentManager: FragmentManager): AttendeeSortingBottomSheet? {
            // Returns null when no fragment has the tag, when the fragment is not visible, or when
            // it is of a different type.
            return fragmentManager.findFragmentByTag(TAG)?.takeIf { it.isVisible } as? AttendeeSortingBottomSheet
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager,
                 items: ArrayList<AttendeeSortingItem>): AttendeeSortingBottomSheet {
            val bottomSheet = AttendeeSortingBottomSheet()
            // The items travel as parcelables in the arguments bundle, which the framework
            // restores when it recreates the fragment.
            bottomSheet.arguments = Bundle().apply {
                putParcelableArrayList("menu_items", items)
            }
            bottomSheet.show(fragmentManager, TAG)
            return bottomSheet
        }

    }

    /**
     * Lazy, because getString needs an attached context; it is resolved on first access.
     */
    override val title by lazy { getString(R.string.sort_by) }

    override val menuAdapter: AbstractBottomSheetMenuAdapter<AttendeeSortingItem, out BaseViewHolderKt<AttendeeSortingItem>> =
            AttendeeBottomMenuAdapter()

}
