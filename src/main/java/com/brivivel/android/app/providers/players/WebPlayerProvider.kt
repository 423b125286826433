/*
 * Connects the app to the shared WebPlayerHelper. Building an instance initializes the helper, and
 * watch subscribes to a stream. The current state and events are read from the helper's channels,
 * either as a single value or as flows. Playback commands are not sent from here: each command
 * method hands a WebPlayerCommand to the caller's callback, which must deliver it to the player.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.android.app.providers.players

import android.content.Context
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerCommand
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerHelper
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerState
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher
import com.brivivel.android.app.utils.stream.webplayer.WebStreamEvent
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterNot

class WebPlayerProvider(
    private val context: Context,
    private val jsonMapper: ObjectMapper
) {

    /**
     * Restores only when the helper's current state belongs to the same stream. For example, if
     * the state is for stream 7 and restore is called for stream 7, the stream state is serialized
     * to JSON with Jackson and passed on as ApplyState. If it is called for stream 8, the callback
     * is never invoked.
     */
    fun restorePlayerState(stream: WebStream, onRestoreCommandReceived: (WebPlayerCommand) -> Unit) {
        (WebPlayerHelper.stateChannel.value)
            .takeIf { it.stream?.id == stream.id }
            ?.let { state ->
                jsonMapper.writeValueAsString(state.streamState)
            }?.let {
                onRestoreCommandReceived(WebPlayerCommand.ApplyState(it))
            }
    }

    fun checkPlayer(onCheckPlayerCommand: (WebPlayerCommand) -> Unit) {
        onCheckPlayerCommand(WebPlayerCommand.CheckPlayer)
    }

    fun startPlayer(onStartPlayerCommand: (WebPlayerCommand) -> Unit) {
        onStartPlayerCommand(WebPlayerCommand.Play)
    }

    fun pausePlayer(onPausePlayerCommand: (WebPlayerCommand) -> Unit) {
        onPausePlayerCommand(WebPlayerCommand.Pause)
    }

    fun createPlayerStateWatcher(): WebPlayerStateWatcher {
        return WebPlayerHelper.createStateWatcher()
    }

    val currentStream: WebStream?
        get() = WebPlayerHelper.stateChannel.value.stream

    fun webPlayerUpdatesFlow(): Flow<WebPlayerState> =
        WebPlayerHelper.stateChannel.asFlow()

    /**
     * None entries are dropped, so collectors only see real events. resolveEvent clears the
     * current event through the helper.
     */
    fun webPlayerEventsFlow(): Flow<WebStreamEvent> =
        WebPlayerHelper.eventsChannel.asFlow().filterNot { it == WebStreamEvent.None }

    fun resolveEvent() {
        WebPlayerHelper.clearEvent()
    }

    /**
     * Runs when the instance is built, so the helper is initialized before any method here is
     * called.
     */
    init {
        WebPlayerHelper.initialize(context)
    }

    fun watch(stream: WebStream) {
        WebPlayerHelper.subscribe(stream)
    }

    /**
     * The callback fires only when the helper returns HTML. A null result is ignored and the
     * caller gets no response.
     */
    fun requestHtmlPlayer(stream: WebStream, fullscreen: Boolean, onPlayerReceived: (String) -> Unit) {
        WebPlayerHelper.getPlayerHtml(context, stream, fullscreen)?.let { html ->
            onPlayerReceived(html)
        }
    }

    fun leave() {
        WebPlayerHelper.leave()
    }
}
