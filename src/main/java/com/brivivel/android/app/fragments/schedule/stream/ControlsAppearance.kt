package com.brivivel.android.app.fragments.schedule.stream

/**
 * How a player shows its controls: always, until they fade out, or not at all.
 */
enum class ControlsAppearance {
    SHOWN_PERMANENTLY,
    SHOWN,
    HIDDEN
}
