package com.brivivel.android.app.adapters.chat.details

import android.widget.CompoundButton

/**
 * muteItem is fixed at construction. onToggle receives no state, so the caller must derive the new
 * value.
 */
class MuteSwitchListener(private val muteItem: ChatDetailsItem.MuteItem,
                         private val onToggle:() -> Unit) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only reacts when the switch state differs from the item's mute state
        if (muteItem.muted != isChecked) {
            onToggle.invoke()
        }
    }
}
