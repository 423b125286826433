/*
 * Tracks three appearance states and moves between them through show and hide. These call the
 * subclass hooks onShow and onHide only when visibility actually changes. A temporary show
 * schedules hideAction on the controls layout to run 2000 ms later. Each state change first
 * removes any pending hideAction, and destroy drops it too.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import androidx.annotation.IdRes
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance.HIDDEN
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance.SHOWN
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance.SHOWN_PERMANENTLY

/**
 * Shows and hides the controls layout; controls shown temporarily are hidden again after a delay.
 */
abstract class BaseControlsAppearanceManager(
        private val controlsLayout: View
) : ControlsAppearanceManager {

    private val hideAction = Runnable { hide() }
    /**
     * Starts as permanently shown, so toggleControls does nothing until switchAppearance moves it
     * to SHOWN or HIDDEN.
     */
    protected var appearance: ControlsAppearance = SHOWN_PERMANENTLY
        private set

    override fun destroy() {
        controlsLayout.removeCallbacks(hideAction)
    }

    override fun switchAppearance(appearance: ControlsAppearance) = when (appearance) {
        SHOWN_PERMANENTLY -> show(true)
        SHOWN -> show(false)
        HIDDEN -> hide()
    }

    override fun toggleControls() {
        when (appearance) {
            SHOWN_PERMANENTLY -> {

            }
            SHOWN -> switchAppearance(HIDDEN)
            HIDDEN -> switchAppearance(SHOWN)
        }
    }

    protected fun <V : View> findView(@IdRes id: Int) =
            controlsLayout.findViewById<View>(id) as V

    protected abstract fun onHide()

    protected abstract fun onShow()

    private fun hide() {
        controlsLayout.removeCallbacks(hideAction)
        // Only a temporary show gets hidden; SHOWN_PERMANENTLY stays, and HIDDEN does not call
        // onHide a second time.
        if (appearance == SHOWN) {
            onHide()
            appearance = HIDDEN
        }
    }

    private fun hideDelayed() {
        controlsLayout.postDelayed(hideAction, 2000)
    }

    private fun show(permanently: Boolean) {
        controlsLayout.removeCallbacks(hideAction)

        // From either shown state onShow is skipped, so switching between SHOWN and
        // SHOWN_PERMANENTLY only changes the timer.
        if (appearance == HIDDEN) {
            onShow()
        }

        appearance = if (permanently) {
            SHOWN_PERMANENTLY
        } else {
            hideDelayed()
            SHOWN
        }
    }
}
