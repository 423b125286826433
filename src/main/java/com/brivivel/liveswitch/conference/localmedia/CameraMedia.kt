/*
 * Owns one lazily created camera source and its on-screen preview, and tells registered listeners,
 * passing the preview view, when capture turns on or off. getSource builds or reuses the source.
 * start and stop drive it asynchronously and notify listeners only after the returned promise
 * succeeds. reset stops and destroys the source and drops every listener.
 */
package com.brivivel.liveswitch.conference.localmedia

import android.content.Context
import android.util.Log
import android.view.View
import app.media.EnumUtil
import app.media.ScaleMode
import app.media.SourceState
import fm.liveswitch.VideoConfig
import fm.liveswitch.android.CameraPreview
import fm.liveswitch.android.CameraSource

internal class CameraMedia(context: Context) {

    companion object {
        private const val TAG = "CameraMedia"
    }

    private val cameraPreview = CameraPreview(context, ScaleMode.Cover)
    /**
     * Capture is requested at 1280 by 720 pixels and 30 frames per second.
     */
    private val videoConfig = VideoConfig(1280, 720, 30.0)
    private var cameraSource: CameraSource? = null
    /**
     * An immutable set that is replaced on each add or remove, so adding the same lambda instance
     * twice keeps only one entry.
     */
    private var listeners: Set<(Boolean, View) -> Unit> = setOf()

    private fun notifyCamera(enabled: Boolean) {
        listeners.forEach { listener ->
            listener.invoke(enabled, cameraPreview.view)
        }
    }

    fun addSourceListener(listener: (Boolean, View) -> Unit) {
        listeners += listener
    }

    fun getSource(): CameraSource {
        // A cached source is reused unless q() returns true; otherwise a new one is built and
        // stored in the field.
        return cameraSource?.takeUnless { it.q() } ?: run {
            CameraSource(cameraPreview, videoConfig).also { cameraSource = it }
        }
    }

    fun removeSourceListener(listener: (Boolean, View) -> Unit) {
        listeners -= listener
    }

    fun reset() {
        cameraSource?.takeUnless { it.q() }?.let { source ->
            source.stop()
                .then({
                    notifyCamera(false)
                    source.destroy()
                }, null)
                .fail { error -> Log.d(TAG, "Unable to reset camera", error) }
        }
        listeners = setOf()
    }

    fun start() {
        // Skips start when the source already reports Started, so listeners are not told true
        // twice.
        getSource().takeIf { !EnumUtil.areEqual(it.state, SourceState.Started) }?.start()
            ?.then({ notifyCamera(true) }, null)
            ?.fail { error -> Log.d(TAG, "Unable to turn ON camera", error) }
    }

    fun stop() {
        cameraSource?.takeUnless { it.q() }?.stop()
            ?.then({ notifyCamera(false) }, null)
            ?.fail { error -> Log.d(TAG, "Unable to turn OFF camera", error) }
    }
}
