/*
 * Toolbar listener that sends every menu item click, whatever the item, to the fragment's
 * onAddPeople.
 */
package com.brivivel.android.app.fragments.chat

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings

internal class AddPeopleMenuItemListener(
    colors: AppearanceSettings.Colors,
    private val fragment: ChatParticipantsManagerFragment
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        fragment.onAddPeople()
        // Returning true marks the click as consumed.
        return true
    }

}
