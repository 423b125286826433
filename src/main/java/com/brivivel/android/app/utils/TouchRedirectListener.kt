/*
 * Forwards touches on the view it is attached to into target and consumes them, unless the touched
 * view is target itself.
 */
package com.brivivel.android.app.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class TouchRedirectListener(private val target: View) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (target == v) return false
        target.onTouchEvent(event)
        return true
    }
}
