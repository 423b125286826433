/*
 * Names the two horizontal directions a swipe can take: left or right.
 */
package com.brivivel.android.app.widget.listeners

enum class SwipeDirection {
    LEFT,
    RIGHT
}
