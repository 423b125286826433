package com.brivivel.android.app.data.tornezo.meta

/**
 * The camera screen's settings, kept between runs.
 */
data class CameraState(
    val frontCameraSelected: Boolean = false,
    val flashEnabled: Boolean = false,
    val gridVisible: Boolean = false
)
