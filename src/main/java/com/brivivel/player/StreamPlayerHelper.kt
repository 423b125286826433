/*
 * Three conflated channels hold the latest state, error and event, starting from a default state
 * and None. The StreamPlayerStateManager publishes to them, and PlayerStateWatcher feeds it from
 * the player. initialize must run before start or stop, because both use the lateinit context and
 * duration manager.
 */
package com.brivivel.player

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/**
 * The one HLS player of the app: it outlives the screens that show it, so a stream keeps
 * playing while a fragment gives it to the floating window and back.
 */
object StreamPlayerHelper {

    val stateChannel = ConflatedBroadcastChannel(StreamPlayerState())
    val errorsChannel = ConflatedBroadcastChannel<StreamError>(StreamError.None)
    val eventsChannel = ConflatedBroadcastChannel<StreamEvent>(StreamEvent.None)

    internal val stateManager = StreamPlayerStateManager(stateChannel, errorsChannel, eventsChannel)
    private val stateWatcher = PlayerStateWatcher(stateManager)
    private lateinit var durationManager: StreamDurationManager
    private lateinit var context: Context

    var player: SimpleExoPlayer? = null
        private set

    fun initialize(context: Context) {
        // Later calls are ignored; only the application context is kept, never the caller's.
        if (!::durationManager.isInitialized) {
            this.context = context.applicationContext
            durationManager = StreamDurationManager(this.context)
        }
    }

    fun start(streamInfo: StreamInfo) {
        // Reuses the current player, and builds one only when none exists or stop has released it.
        val player = player ?: SimpleExoPlayer.Builder(context).build().also { player = it }
        stateWatcher.attach(player)
        stateManager.onStreamChanged(streamInfo)
        player.setMediaItem(MediaItem.fromUri(streamInfo.url))
        // Mute is read from the state channel, so a setMute made before this stream carries over
        // to it.
        player.volume = if (stateChannel.value.audioMuted) 0f else 1f
        player.playWhenReady = true
        player.prepare()
        durationManager.startWatching(StreamEndedAction)
    }

    fun play() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    fun setMute(mute: Boolean) {
        // With no player only the state is recorded; start applies it later.
        player?.volume = if (mute) 0f else 1f
        stateManager.onMute(mute)
    }

    fun stop() {
        durationManager.stopWatching()
        stateWatcher.detach()
        player?.release()
        // Nulled so the next start builds a fresh player and play, pause and seekTo do nothing
        // meanwhile.
        player = null
        stateManager.onPlaybackStateChanged(StreamPlaybackState.IDLE)
    }
}
