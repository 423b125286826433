/*
 * Creates and finds the bottom sheet menu for editing the profile photo. show() puts the given
 * items into a new sheet's arguments under "menu_items" and shows the sheet under a fixed tag.
 * find() looks up that same tag and returns a sheet only while it is visible. The base menu
 * fragment receives the SettingsBottomMenuAdapter and a null title.
 */
package com.brivivel.android.app.fragments.settings

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.adapters.editavatar.SettingsBottomMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

/**
 * Bottom sheet menu to edit the profile photo.
 */
class EditAvatarBottomSheet : AbstractBottomSheetMenuFragment<EditAvatarItem>() {

    override val menuAdapter: AbstractBottomSheetMenuAdapter<EditAvatarItem, out BaseViewHolderKt<EditAvatarItem>> = SettingsBottomMenuAdapter()

    override val title: String? = null

    companion object {
        private val TAG = "EditAvatarMenu"

        /**
         * Find the visible menu in the fragment manager by its tag
         */
        @JvmStatic fun find(fragmentManager: FragmentManager): EditAvatarBottomSheet? {
            var fragment = fragmentManager.findFragmentByTag(TAG)
            // A fragment that is still registered under the tag but is hidden counts as absent, so
            // find() returns null for it.
            if (fragment != null && !fragment.isVisible) fragment = null
            return fragment as? EditAvatarBottomSheet
        }

        /**
         * show menu
         */
        @JvmStatic fun show(fragmentManager: FragmentManager, items: ArrayList<EditAvatarItem>): EditAvatarBottomSheet {
            val fragment: EditAvatarBottomSheet = EditAvatarBottomSheet()
            val bundle = Bundle()
            // putParcelableArrayList needs an ArrayList of Parcelable elements, so every
            // EditAvatarItem must be parcelable.
            bundle.putParcelableArrayList("menu_items", items)
            fragment.arguments = bundle
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }
}
