/*
 * Turns a fling from a GestureDetector into a left or right callback: flings that drift too far
 * vertically or move too slowly are ignored, and the rest report a direction to onSwipe when it is
 * set.
 */
package com.brivivel.android.app.widget.listeners

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class HorizontalSwipeListener : GestureDetector.SimpleOnGestureListener() {

    var onSwipe: ((SwipeDirection) -> Unit)? = null

    private fun notifySwipe(direction: SwipeDirection) {
        onSwipe?.invoke(direction)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (e1 == null || e2 == null) return false
        if (abs(e1.y - e2.y) > SWIPE_MAX_OFF_PATH) return false
        if (abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // Start x 300 and end x 500 give -200, below -120, so LEFT is reported; horizontal
            // travel of 120 or less reports nothing.
            if (e1.x - e2.x < -SWIPE_MIN_DISTANCE) {
                notifySwipe(SwipeDirection.LEFT)
            } else if (e1.x - e2.x > SWIPE_MIN_DISTANCE) {
                notifySwipe(SwipeDirection.RIGHT)
            }
        }
        // Returns false in every case, so the fling is never reported as consumed.
        return false
    }

    companion object {
        private const val SWIPE_MIN_DISTANCE = 120
        private const val SWIPE_MAX_OFF_PATH = 250
        private const val SWIPE_THRESHOLD_VELOCITY = 200
    }
}
