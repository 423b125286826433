/*
 * Describes how a video tile is drawn: an optional aspect ratio string, rounded corners or not,
 * where the label sits and its margin. Each companion factory fixes the ratio and corners for one
 * layout and takes the margin from the caller.
 */
package com.brivivel.liveswitch.view

data class VideoViewMode(
    val aspectRatio: String? = null,
    val roundCorners: Boolean = false,
    val labelPosition: LabelPosition = LabelPosition.NONE,
    val labelMargin: Int = 0
) {

    companion object {
        fun myCollapsed(labelMargin: Int) = VideoViewMode(
            aspectRatio = null,
            roundCorners = true,
            labelPosition = LabelPosition.BOTTOM_START,
            labelMargin = labelMargin
        )

        fun presenterCollapsed(labelMargin: Int) = VideoViewMode(
            aspectRatio = "1:1",
            roundCorners = true,
            labelPosition = LabelPosition.BOTTOM_START,
            labelMargin = labelMargin
        )

        /**
         * labelPosition keeps its NONE default here, so both label biases in VideoViewModeKt fall
         * back to 0f.
         */
        fun myFilled(labelMargin: Int) = VideoViewMode(
            aspectRatio = null,
            roundCorners = false,
            labelMargin = labelMargin
        )

        /**
         * labelPosition comes before the required margin and has a default, so a caller that
         * passes only the margin must name it, e.g. presenterFilled(labelMargin = 8).
         */
        fun presenterFilled(
            labelPosition: LabelPosition = LabelPosition.BOTTOM_START,
            labelMargin: Int
        ) = VideoViewMode(
            aspectRatio = "16:9",
            roundCorners = false,
            labelPosition = labelPosition,
            labelMargin = labelMargin
        )
    }
}
