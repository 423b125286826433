/*
 * Connects a web player view to a provider. On each view attach, the presenter wires the player
 * state watcher's callbacks to three actions: requesting the player HTML, restoring saved player
 * state and reporting a watch. It then sends a check command to the player. The stream set on the
 * presenter takes precedence, and the provider's current stream is the fallback for loading and
 * restoring. Provider update and event flows are filtered to that stream and passed to the view.
 * The fullscreen flag is read only when the HTML is requested, so showAsFullscreen affects only
 * later loads.
 */
package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.players.WebPlayerProvider
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WebPlayerPresenterImpl(
    private val webPlayerProvider: WebPlayerProvider
) : BasePresenterKt<WebPlayerPresenter.View>(), WebPlayerPresenter {

    /** What the player's HTML request hands on, with the presenter that shows it. */
    class PlayerHtmlCallback(val presenter: WebPlayerPresenterImpl)

    /** What a player state's restore hands on, with the presenter that sends its command. */
    class RestoreCommandCallback(val presenter: WebPlayerPresenterImpl)

    private var isFullscreen = false

    /**
     * Null means no stream was set: loading and restoring then fall back to the provider's current
     * stream, and both flow filters let every stream through.
     */
    private var stream: WebStream? = null

    private val playerStateWatcher = webPlayerProvider.createPlayerStateWatcher()

    fun onLoadPlayer() {
        webPlayerProvider.apply {
            val stream = stream ?: currentStream
            // When neither stream is available, no HTML is requested and the view is never given a
            // player.
            if (stream != null) {
                requestHtmlPlayer(stream, isFullscreen) { playerHtml ->
                    launch {
                        withView {
                            onLoadPlayer(playerHtml)
                        }
                    }
                }
            }
        }
    }

    fun onPlaybackStarted() {
        // Only the explicitly set stream is reported as watched; the provider's current stream is
        // not used here.
        stream?.let { stream ->
            webPlayerProvider.watch(stream)
        }
    }

    fun onWebPlayerInitialized() {
        webPlayerProvider.apply {
            val stream = stream ?: currentStream
            if (stream != null) {
                restorePlayerState(stream) { command ->
                    launch {
                        withView {
                            onPlayerCommand(command)
                        }
                    }
                }
            }
        }
    }

    override fun onViewAttached() {
        view?.apply {
            onAttachWebView {
                playerStateWatcher.apply {
                    onInitialized = { onWebPlayerInitialized() }
                    onStarted = { onPlaybackStarted() }
                    onPlayerNotFound = { onLoadPlayer() }
                    attach(it)
                }
            }
            // Sent on every attach, whether or not a player already exists in the web view.
            onPlayerCommand(WebPlayerCommand.CheckPlayer)
        }
        watchUpdates()
        watchEvents()
    }

    override fun detachView() {
        view?.onDetachWebView {
            // The watcher is detached before super.detachView runs, while the view reference is
            // still used here to supply the web view.
            playerStateWatcher.detach(it)
        }
        super.detachView()
    }

    override fun leave() {
        webPlayerProvider.leave()
    }

    override fun pause() {
        view?.onPlayerCommand(WebPlayerCommand.Pause)
    }

    override fun play() {
        view?.onPlayerCommand(WebPlayerCommand.Play)

        // Like onPlaybackStarted, play reports the watch only when a stream was set.
        stream?.let { stream ->
            webPlayerProvider.apply {
                watch(stream)
            }
        }
    }

    override fun resolveEvent() {
        webPlayerProvider.resolveEvent()
    }

    override fun setStream(stream: WebStream) {
        this.stream = stream
    }

    override fun showAsFullscreen() {
        isFullscreen = true
    }

    private fun watchEvents() {
        webPlayerProvider.webPlayerEventsFlow()
            .filter { stream == null || webPlayerProvider.currentStream == stream }
            .launchWithView {
                onStreamEvent(it)
            }
    }

    private fun watchUpdates() {
        webPlayerProvider.webPlayerUpdatesFlow()
            .debounce(1000)
            .filter { stream == null || it.stream == stream }
            .map { it.streamState.playing }
            .distinctUntilChanged()
            .launchWithView { isPlaying ->
                if (isPlaying) {
                    onStreamStarted()
                } else {
                    onStreamPaused()
                }
            }
    }
}
