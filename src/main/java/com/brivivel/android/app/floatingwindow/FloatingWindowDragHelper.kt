/*
 * Turns a touch stream into pixel deltas for a callback. A down event records the raw screen
 * position, each move reports the change since the previous event, and an up or cancel event
 * resets the position.
 */
package com.brivivel.android.app.floatingwindow

import android.view.MotionEvent

class FloatingWindowDragHelper(private val onDrag: (x: Int, y: Int) -> Unit) {

  private var currentX: Float = 0.0f
  private var currentY: Float = 0.0f

  private fun onDrag(event: MotionEvent) {
    // Change since the previous event: rawX 500 followed by 520 gives x 20.
    val x: Int = (event.rawX - currentX).toInt()
    val y: Int = (event.rawY - currentY).toInt()

    currentX = event.rawX
    currentY = event.rawY

    onDrag(x, y)
  }

  private fun onStartDrag(event: MotionEvent) {
    currentX = event.rawX
    currentY = event.rawY
  }

  private fun onStopDrag(event: MotionEvent) {
    currentX = 0f
    currentY = 0f
  }

  /**
   * Returns true for the handled actions so the view keeps receiving the gesture. Other actions
   * return false.
   */
  fun onTouch(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> onStartDrag(event)

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onStopDrag(event)

      MotionEvent.ACTION_MOVE -> onDrag(event)

      else -> return false
    }
    return true
  }
}
