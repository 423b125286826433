/*
 * Turns touches on one attached view into drag offsets, double-tap and long-press callbacks, and
 * replays a confirmed single tap to the view as a fresh down/up pair so the view's own touch
 * handling runs. attach installs a listener that passes each event to the drag helper and then to
 * a GestureDetector. When the detector confirms a tap, processSingleTap dispatches the synthetic
 * pair and stores each event in savedDownEvent/savedUpEvent. When those events come back through
 * the same listener, they are recognised and let through instead of being fed to the detectors
 * again. attach must be called first; without an attached view a confirmed tap is swallowed.
 */
package com.brivivel.android.app.floatingwindow

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class WindowGestureHelper(context: Context) {

    /**
     * Offsets reported by the drag helper are forwarded unchanged to the public onDrag callback,
     * if one is set.
     */
    private val dragHelper = FloatingWindowDragHelper { offsetX, offsetY ->
        onDrag(offsetX, offsetY)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown keeps the detector tracking the sequence, so tap, double-tap
        // and long-press can be reported later.
        override fun onDown(e: MotionEvent): Boolean = true
        // A single tap is confirmed only once the double-tap window has passed without a second
        // tap.
        override fun onSingleTapConfirmed(e: MotionEvent) = processSingleTap(e)
        override fun onDoubleTap(e: MotionEvent) = onDoubleTap()
        override fun onLongPress(e: MotionEvent) = onLongPress()
    })

    /** A MotionEvent created for touch dispatching, which should be skipped in gesture detector. */
    private var savedDownEvent: MotionEvent? = null
    /** A MotionEvent created for touch dispatching, which should be skipped in gesture detector. */
    private var savedUpEvent: MotionEvent? = null

    var onLongPress: (() -> Boolean)? = null
    var onDrag: ((Int, Int) -> Unit)? = null
    var onDoubleTap: (() -> Boolean)? = null

    private var attachedView: View? = null

    private fun onLongPress() {
        onLongPress?.invoke()
    }

    private fun onDrag(offsetX: Int, offsetY: Int) {
        onDrag?.invoke(offsetX, offsetY)
    }

    private fun onDoubleTap(): Boolean {
        return onDoubleTap?.invoke() ?: false
    }

    /**
     * Returns true only for the synthetic down or up event that processSingleTap last dispatched,
     * and clears that slot so each event is bypassed once.
     */
    private fun processByPassedEvent(event: MotionEvent): Boolean {
        return when {
            savedDownEvent == event -> {
                savedDownEvent = null
                true
            }
            savedUpEvent == event -> {
                savedUpEvent = null
                true
            }
            else -> false
        }
    }

    private fun processSingleTap(event: MotionEvent): Boolean {
        // Copies the detector's event so its action, position and meta state can seed the replay;
        // the copy is recycled before returning.
        val tapEvent = MotionEvent.obtain(event)
        attachedView?.let { view ->
            val currentTime = SystemClock.uptimeMillis()
            // Both replayed events share currentTime as their down time, and the first one reuses
            // the action of the event the detector reported.
            MotionEvent.obtain(currentTime, currentTime, tapEvent.action, tapEvent.x, tapEvent.y, tapEvent.metaState).let {
                // dispatchTouchEvent runs the view's touch listener synchronously, so the slot
                // must be filled before dispatch for the bypass check to match.
                savedDownEvent = it
                view.dispatchTouchEvent(it)
            }
            MotionEvent.obtain(currentTime, SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, tapEvent.x, tapEvent.y, tapEvent.metaState).let {
                savedUpEvent = it
                view.dispatchTouchEvent(it)
            }
        }
        tapEvent.recycle()
        // The tap is always reported as consumed, even when no view was attached.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View) {
        attachedView = view
        // For replayed events the listener returns false, so the view handles them itself; for all
        // other events it returns the detector's result.
        view.setOnTouchListener { _, event ->
            if (!processByPassedEvent(event)) {
                dragHelper.onTouch(event)
                gestureDetector.onTouchEvent(event)
            } else false
        }
    }

    fun detach(view: View) {
        view.setOnTouchListener(null)
        attachedView = null
    }
}
