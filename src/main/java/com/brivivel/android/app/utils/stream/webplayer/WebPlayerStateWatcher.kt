/*
 * Bridges calls from a player page in a WebView to the state manager: attach enables JavaScript
 * and registers this object under one name, so the page's calls land on the annotated methods.
 * State updates are passed on only after the player reports its video id and only while attached.
 * Detach unregisters the object and cancels running updates.
 */
package com.brivivel.android.app.utils.stream.webplayer

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Observe player's state changes and provide those to [WebPlayerStateManager] for processing.
 */
class WebPlayerStateWatcher(
    private val stateManager: WebPlayerStateManager
) {

    companion object {
        private const val JAVASCRIPT_OBJECT = "PlayerStateManager"
    }

    var onInitialized: (() -> Unit)? = null
    var onStarted: (() -> Unit)? = null
    var onPlayerNotFound: (() -> Unit)? = null

    // null until the player reports its initialization
    private var videoId: String? = null

    private var started = AtomicBoolean()
    /**
     * Starts detached so the first attach succeeds; the compare-and-set pairs in attach and detach
     * make repeated calls of either one no-ops.
     */
    private var detached = AtomicBoolean(true)

    @SuppressLint("SetJavaScriptEnabled")
    fun attach(webView: WebView) {
        if (detached.compareAndSet(true, false)) {
            webView.settings.javaScriptEnabled = true
            webView.addJavascriptInterface(this, JAVASCRIPT_OBJECT)
        }
    }

    fun detach(webView: WebView) {
        if (detached.compareAndSet(false, true)) {
            webView.removeJavascriptInterface(JAVASCRIPT_OBJECT)
            stateManager.cancelRunningUpdates()
        }
    }

    private inline fun withVideo(block: (id: String) -> Unit) {
        // Drops the update while no id has been reported or while detached; setting false to false
        // here only reads the flag.
        videoId?.let { id ->
            if (detached.compareAndSet(false, false)) {
                block(id)
            }
        }
    }

    @JavascriptInterface
    fun onInitialized(playerType: String, videoId: String) {
        // The listener runs before the id is stored, so on first initialization any updates it
        // triggers are still dropped.
        onInitialized?.invoke()
        this.videoId = videoId
    }

    @JavascriptInterface
    fun onMuteUpdated(muted: Boolean) {
        withVideo { id -> stateManager.onMuteUpdated(id, muted) }
    }

    @JavascriptInterface
    fun onPlayerNotFound() {
        onPlayerNotFound?.invoke()
    }

    @JavascriptInterface
    fun onPlaying(playing: Boolean) {
        if (playing) {
            // The flag is never reset, so onStarted fires at most once for each watcher.
            if (started.compareAndSet(false, true)) {
                onStarted?.invoke()
            }
        }
        withVideo { id -> stateManager.onPlaying(id, playing) }
    }

    @JavascriptInterface
    fun onPositionUpdated(position: Float) {
        withVideo { id -> stateManager.onPositionUpdated(id, position) }
    }

    @JavascriptInterface
    fun onSpeedUpdated(speed: Float) {
        withVideo { id -> stateManager.onSpeedUpdated(id, speed) }
    }

    @JavascriptInterface
    fun onVolumeUpdated(volume: Float) {
        withVideo { id -> stateManager.onVolumeUpdated(id, volume) }
    }

}
