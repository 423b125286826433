/*
 * Bottom-sheet menu listing bookmark filter items through BottomMenuAdapter. show creates the
 * sheet, stores the items in its arguments and shows it under TAG; find looks the sheet up by that
 * same TAG.
 */
package com.brivivel.android.app.fragments.bookmarks

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.adapters.bookmarks.BottomMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

import kotlin.jvm.JvmStatic

class BookmarksFiltersBottomSheet
    : AbstractBottomSheetMenuFragment<BookmarksFilterItem>() {

    override val menuAdapter: AbstractBottomSheetMenuAdapter<BookmarksFilterItem, out BaseViewHolderKt<BookmarksFilterItem>> = BottomMenuAdapter()

    override val title: String? = null

    companion object {

        private const val TAG = "BookmarksFiltersMenu"

        @JvmStatic
        fun find(fragmentManager: FragmentManager)
                : BookmarksFiltersBottomSheet? {
            // The result is null when no fragment has the tag, when it is not visible, or when it
            // is of another type.
            val f = fragmentManager
                    .findFragmentByTag(TAG)
                    ?.takeIf { it.isVisible }
            return f as? BookmarksFiltersBottomSheet
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager,
                 items: ArrayList<BookmarksFilterItem>)
                : BookmarksFiltersBottomSheet {
            val sheet = BookmarksFiltersBottomSheet()
            val arguments = Bundle().apply {
                // The items travel in the arguments bundle under "menu_items", so they are
                // restored with the fragment.
                putParcelableArrayList("menu_items", items)
            }
            sheet.arguments = arguments
            // DialogFragment.show commits its transaction asynchronously, so find may return null
            // until that transaction has run.
            sheet.show(fragmentManager, TAG)
            return sheet
        }
    }
}
