/*
 * Shared holder that turns a WebStream into player page HTML. It publishes state and events
 * through conflated broadcast channels, which keep only the latest value. initialize must come
 * before subscribe and leave, because both use the lateinit duration manager. subscribe starts
 * state updates and duration watching, and leave stops both.
 */
package com.brivivel.android.app.utils.stream.webplayer

import android.content.Context
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.utils.Utils
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

object WebPlayerHelper {

    private lateinit var durationManager: WebStreamDurationManager
    val stateChannel = ConflatedBroadcastChannel(WebPlayerState())
    val eventsChannel = ConflatedBroadcastChannel<WebStreamEvent>(WebStreamEvent.None)

    private val stateManager = WebPlayerStateManager(stateChannel)

    private fun WebStream.getPlayerAsset(fullscreen: Boolean): String? = when (type) {
        "youtube" -> "players/youtube"
        "wistia" -> "players/wistia"
        "vimeo" -> "players/vimeo"
        else -> null
    }?.let {
        // For example, a wistia stream with fullscreen gives
        // players/wistia/player_fullscreen.html; an unknown type gives null, so getPlayerHtml
        // returns null.
        if (fullscreen) "$it/player_fullscreen.html" else "$it/player.html"
    }

    fun clearEvent() {
        eventsChannel.trySend(WebStreamEvent.None)
    }

    fun createStateWatcher(): WebPlayerStateWatcher = WebPlayerStateWatcher(stateManager)

    fun getPlayerHtml(context: Context, stream: WebStream, fullscreen: Boolean): String? =
        stream.getPlayerAsset(fullscreen)?.let { asset ->
            Utils.loadAssetTextAsString(context, asset)?.run {
                replace("##videoId##", stream.id)
                        .let {
                            // Only vimeo templates get ##videoUrl## filled; other types keep that
                            // text as it is.
                            if (stream.type == "vimeo") it.replace("##videoUrl##", stream.url) else it
                        }
            }
        }

    fun initialize(context: Context) {
        // The guard makes repeated calls keep the first manager.
        if (!::durationManager.isInitialized) durationManager = WebStreamDurationManager(context)
    }

    fun leave() {
        stateManager.cancelRunningUpdates()
        durationManager.stopWatching()
        // Resets to an empty state, so stateChannel subscribers see no stream.
        stateChannel.trySend(WebPlayerState())
    }

    fun subscribe(stream: WebStream) {
        stateManager.onVideoUpdated(stream)
        durationManager.startWatching {
            eventsChannel.trySend(WebStreamEvent.StreamFinished)
            durationManager.stopWatching()
        }
    }
}
