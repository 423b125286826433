package com.brivivel.liveswitch.view

/**
 * Where a video view shows its name label; NONE hides it.
 */
enum class LabelPosition {
    NONE,
    TOP_START,
    TOP_END,
    BOTTOM_START,
    BOTTOM_END
}
