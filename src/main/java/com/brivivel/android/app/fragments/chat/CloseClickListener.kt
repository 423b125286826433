/*
 * Navigation click listener for the participants header that closes the owning fragment on tap.
 */
package com.brivivel.android.app.fragments.chat

import android.view.View
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings

class CloseClickListener(
        colors: AppearanceSettings.Colors,
        private val fragment: ChatParticipantsFragment
): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeFragment()
    }
}
