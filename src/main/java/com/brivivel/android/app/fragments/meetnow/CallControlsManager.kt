/*
 * Shows and hides the meeting toolbar and leave button when the base manager signals, first
 * reporting the new visibility to the owner through onShowControls.
 */
package com.brivivel.android.app.fragments.meetnow

import android.view.View
import android.widget.ImageButton
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.widget.PlayerToolbar

class CallControlsManager(controlsLayout: View, private val onShowControls: (Boolean) -> Unit) : BaseControlsAppearanceManager(controlsLayout) {
    val toolbar: PlayerToolbar = findView(R.id.meeting_toolbar)
    val leaveButton: ImageButton = findView(R.id.meeting_button_leave)

    override fun onHide() {
        // The owner hears of the change before the slide animations start.
        onShowControls.invoke(false)
        leaveButton.slideOut(true)
        toolbar.slideOut(false)
    }

    override fun onShow() {
        onShowControls.invoke(true)
        leaveButton.slideIn()
        toolbar.slideIn()
    }
}
