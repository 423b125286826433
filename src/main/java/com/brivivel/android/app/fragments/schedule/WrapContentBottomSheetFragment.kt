package com.brivivel.android.app.fragments.schedule

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet that opens fully expanded, as tall as its content.
 */
abstract class WrapContentBottomSheetFragment : BaseBottomSheetFragment() {

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
