/*
 * Converts dp and sp values to whole pixels using the system display metrics, rounding half away
 * from zero.
 */
package com.brivivel.android.app.utils

import android.content.res.Resources

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Convert Dp to Pixel
 */
fun Int.dpToPx(): Int = toFloat().dpToPx()

/**
 * Without a distinct JVM name, this would clash with the Int.dpToPx extension, which also compiles
 * to a static dpToPx(int).
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Int.spToPx(): Int = toFloat().spToPx()

fun Float.dpToPx(): Int {
    val resources = Resources.getSystem()
    val px = this * resources.displayMetrics.density
    // Example: at density 2.625, 3 dp gives 7.875, which rounds to 8; -1.5 rounds to -2.
    return px.round()
}

fun Float.spToPx(): Int {
    val resources = Resources.getSystem()
    val px = this * resources.displayMetrics.scaledDensity
    return px.round()
}

// Rounds half away from zero
private fun Float.round(): Int = if (this < 0) ceil(this - 0.5f).toInt() else floor(this + 0.5f).toInt()
