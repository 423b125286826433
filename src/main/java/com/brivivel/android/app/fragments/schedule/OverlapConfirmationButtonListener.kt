/*
 * Handles clicks on the overlap sheet's buttons for an OverlapConfirmationFragment owner; confirm
 * also applies the do-not-ask-again choice before closing.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View

// index 0 handles the confirm button, index 1 the cancel button
class OverlapConfirmationButtonListener(
        val index: Int,
        val owner: Any
): View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> (owner as OverlapConfirmationFragment).apply {
                if (adapter.doNotAskAgainChecked) {
                    // Future overlap prompts are turned off only when the box was checked; dismiss
                    // and onConfirm run either way.
                    scheduleConfigsProvider.needConfirmOverlap(false)
                }
                dismiss()
                onConfirm()
            }
            1 -> (owner as OverlapConfirmationFragment)
                .dismiss()
        }
    }
}
