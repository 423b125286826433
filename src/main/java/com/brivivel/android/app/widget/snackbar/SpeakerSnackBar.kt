/*
 * Builds a bottom bar around a SpeakerSnackBarView: make climbs from the given view to a host
 * ViewGroup, inflates the card against it without attaching, and wraps both here, where init
 * clears the root's background and pads it.
 */
package com.brivivel.android.app.widget.snackbar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.behavior.NoSwipeSnackBarBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * The card is passed twice, once as the content and once as the callback that animates it in and
 * out.
 */
class SpeakerSnackBar(
    parent: ViewGroup,
    view: SpeakerSnackBarView
) : BaseTransientBottomBar<SpeakerSnackBar>(parent, view, view) {

    init {
        val group = this.view as ViewGroup
        group.setBackgroundColor(Color.TRANSPARENT)
        val pad = dpToPx(16)
        group.setPadding(pad, pad, pad, pad)
        // With clipping off, anything the card draws beyond its bounds is not cut off at the
        // padding.
        group.clipChildren = false
        group.clipToPadding = false
    }

    companion object {
        // Walks up to a CoordinatorLayout or the content frame, otherwise falls back to the outermost FrameLayout.
        private fun findSuitableParent(view: View?): ViewGroup? {
            var fallback: ViewGroup? = null
            var current = view
            do {
                if (current is CoordinatorLayout)
                    return current
                else if (current is FrameLayout && current.id == android.R.id.content)
                    return current
                else
                    if (current is FrameLayout) fallback = current
                // The walk ends at the root, whose parent is not a View; if no coordinator or
                // content frame was met, the last FrameLayout seen, the outermost, is returned, or
                // null.
                current = current?.parent as? View
            } while (current != null)
            return fallback
        }

        @JvmStatic
        fun make(view: View): SpeakerSnackBar {
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )
            // The layout root must be a SpeakerSnackBarView, or the cast throws; parent supplies
            // layout params only.
            val customView =
                LayoutInflater.from(view.context).inflate(
                    R.layout.snackbar_session_speaker,
                    parent,
                    false
                ) as SpeakerSnackBarView

            val snackBar = SpeakerSnackBar(parent, customView)
            snackBar.behavior = NoSwipeSnackBarBehavior()
            return snackBar
        }
    }
}
