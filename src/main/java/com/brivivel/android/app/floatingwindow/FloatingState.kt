/*
 * Immutable placement of the floating window: position as fractions of the screen size, plus
 * whether the window is expanded.
 */
package com.brivivel.android.app.floatingwindow

data class FloatingState(val percentX: Float = 0f,
                         val percentY: Float = 0f,
                         val expanded: Boolean = false)
