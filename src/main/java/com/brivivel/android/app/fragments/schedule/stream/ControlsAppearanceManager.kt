/*
 * Defines the controls appearance contract and gives implementers view animation helpers: fade
 * changes opacity and clickability, and the slide helpers move a view vertically.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import com.google.android.material.animation.AnimationUtils

interface ControlsAppearanceManager {

    fun switchAppearance(appearance: ControlsAppearance)

    fun toggleControls()

    fun destroy()

    fun View.fade(show: Boolean) {
        isClickable = show
        animate().alpha(if (show) 1f else 0f).start()
    }

    fun View.slideIn() {
        animate()
                .translationY(0f)
                .setInterpolator(AnimationUtils.DECELERATE_INTERPOLATOR)
                .start()
    }

    fun View.slideOut(up: Boolean) {
        // Up moves the view until its bottom edge reaches the parent's top; down moves its top
        // edge to the parent's bottom.
        val dest = if (up) {
            -bottom
        } else {
            (parent as View).height - top
        }
        animate()
                .translationY(dest.toFloat())
                .start()
    }
}
