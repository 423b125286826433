/*
 * Turns image dimensions into an aspect-ratio string, clamping tall images to "3:4" and wide ones
 * to "4:3", and then into a width-over-height float.
 */
@file:JvmName("ImageDimensionsKt")

package com.brivivel.android.app.model.image

fun ImageDimensions.findBestAspectRatio(): String {
    return if (width > 0 && height > 0) {
        val dimensionsRatio = width.toDouble() / height
        when {
            dimensionsRatio < 0.7 -> "3:4"
            dimensionsRatio > 1.5 -> "4:3"
            else -> "$width:$height"
        }
    } else "1:1"
}

fun ImageDimensions.findBestAspectRatioPercent(): Float {
    val split = findBestAspectRatio().split(":")
    // For example, 800x600 gives "800:600" and 1.333f, while 300x600 (ratio 0.5) gives "3:4" and
    // 0.75f.
    return split[0].toFloat() / split[1].toFloat()
}
