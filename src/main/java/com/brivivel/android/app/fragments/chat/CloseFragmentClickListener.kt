/*
 * Navigation click listener that closes the participants fragment on any click; the colors
 * argument is not stored.
 */
package com.brivivel.android.app.fragments.chat

import android.view.View

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings

class CloseFragmentClickListener(
    colors: AppearanceSettings.Colors,
    private val fragment: ChatParticipantsManagerFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeFragment()
    }
}
