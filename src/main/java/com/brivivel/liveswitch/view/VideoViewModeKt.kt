/*
 * Maps a mode's labelPosition to bias values where 0 means start or top and 1 means end or bottom.
 * NONE and any unlisted position give 0f on both axes.
 */
@file:JvmName("VideoViewModeKt")

package com.brivivel.liveswitch.view

val VideoViewMode.labelHorizontalBias: Float
    get() {
        return when (labelPosition) {
            LabelPosition.BOTTOM_START,
            LabelPosition.TOP_START -> 0f

            LabelPosition.BOTTOM_END,
            LabelPosition.TOP_END -> 1f

            else -> 0f
        }
    }

/**
 * e.g. BOTTOM_END gives horizontal 1f and vertical 1f, which is the bottom-right corner.
 */
val VideoViewMode.labelVerticalBias: Float
    get() {
        return when (labelPosition) {
            LabelPosition.BOTTOM_START,
            LabelPosition.BOTTOM_END -> 1f

            LabelPosition.TOP_START,
            LabelPosition.TOP_END -> 0f

            else -> 0f
        }
    }
