/*
 * Makes a dialog's bottom sheet open fully expanded when it is shown, by finding the sheet view
 * inside the dialog and setting its behavior state.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.brivivel.android.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExpandOnShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Uses the dialog from the constructor, not the callback argument;
        // BottomSheetBehavior.from throws if the found view has no BottomSheetBehavior.
        val behavior =
            BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet))
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
