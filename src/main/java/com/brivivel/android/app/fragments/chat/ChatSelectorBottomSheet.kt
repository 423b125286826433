/*
 * Shows a bottom-sheet menu for choosing a kind of chat to start, built on the shared bottom-sheet
 * menu fragment with no title. show puts the items into the arguments under "menu_items" and shows
 * the sheet under a fixed tag. find uses that same tag to reach the open sheet again.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.adapters.chat.BottomMenuAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

class ChatSelectorBottomSheet : AbstractBottomSheetMenuFragment<ChatSelectorItem>() {
    override val title: String? = null
    override val menuAdapter: AbstractBottomSheetMenuAdapter<ChatSelectorItem, out BaseViewHolderKt<ChatSelectorItem>> =
            BottomMenuAdapter() as AbstractBottomSheetMenuAdapter<ChatSelectorItem, out BaseViewHolderKt<ChatSelectorItem>>

    companion object {
        private const val TAG = "ChatSelectorMenu"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, items: ArrayList<ChatSelectorItem>): ChatSelectorBottomSheet {
            val instance = ChatSelectorBottomSheet()
            // The items go into the arguments, so the menu contents can be rebuilt from the Bundle
            // if the fragment is recreated.
            instance.arguments = Bundle().apply { putParcelableArrayList("menu_items", items) }
            instance.show(fragmentManager, TAG)
            return instance
        }

        @JvmStatic
        fun find(fragmentManager: FragmentManager): ChatSelectorBottomSheet? {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            // Returns null when nothing is registered under the tag, when that fragment is not
            // visible, or when it is of another type, so a hidden sheet counts as absent.
            return if (fragment != null && fragment.isVisible) {
                fragment as? ChatSelectorBottomSheet
            } else {
                null
            }
        }

    }
}
