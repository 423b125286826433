/*
 * Routes every click on the view it is set on to closeFragment() of the given
 * CreateConversationFragment, such as the toolbar's back arrow.
 */
package com.brivivel.android.app.fragments.chat

import android.view.View

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings

class CloseOnClickListener(colors: AppearanceSettings.Colors, private val fragment: CreateConversationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.closeFragment()
    }
}
