/*
 * Listens to one SimpleExoPlayer at a time and turns its events into StreamPlaybackState updates
 * and StreamError reports on the StreamPlayerStateManager. attach detaches any earlier player
 * first, then allows up to ten restart attempts. Each source error that occurs while the player is
 * idle uses one attempt and re-prepares the current media item. Reaching STATE_READY, or reporting
 * a source error, clears the counter. Non-source errors are reported at once, and most other
 * listener callbacks are left empty.
 */
package com.brivivel.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.Player
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

class PlayerStateWatcher(
    private val stateManager: StreamPlayerStateManager
) : Player.EventListener {

    private var player: SimpleExoPlayer? = null
    /**
     * Remaining restarts for source errors; 0 whenever no player is attached.
     */
    private val startRetriesLeft = AtomicInteger(0)

    // Sets the current media item again and prepares the player
    private fun restartPlayback() {
        val player = this.player ?: return
        val mediaItem = player.currentMediaItem
        // With no current item nothing is restarted.
        if (mediaItem != null) {
            player.setMediaItems(Collections.singletonList(mediaItem))
            player.prepare()
        }
    }

    fun attach(player: SimpleExoPlayer) {
        // Detaching first keeps this listener registered on at most one player.
        detach()
        startRetriesLeft.set(10)
        player.addListener(this)
        this.player = player
    }

    fun detach() {
        startRetriesLeft.set(0)
        player?.removeListener(this)
        player = null
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // With no player the event is dropped; outside READY other states arrive through
        // onPlaybackStateChanged instead.
        when (player?.playbackState ?: return) {
            Player.STATE_READY -> {
                stateManager.onPlaybackStateChanged(
                    if (isPlaying) {
                        StreamPlaybackState.PLAYING
                    } else {
                        StreamPlaybackState.PAUSED
                    }
                )
            }
            else -> {
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // ignored
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        // ignored
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // ignored
    }

    fun onExperimentalOffloadSchedulingEnabledChanged(
        offloadSchedulingEnabled: Boolean
    ) {
        // ignored
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val player = this.player ?: return
        when (playbackState) {
            Player.STATE_IDLE -> {
                stateManager.onPlaybackStateChanged(StreamPlaybackState.IDLE)
            }
            Player.STATE_BUFFERING -> {
                stateManager.onPlaybackStateChanged(StreamPlaybackState.BUFFERING)
            }
            Player.STATE_READY -> {
                // Reaching READY ends the start phase, so any later source error finds 0,
                // decrements to -1 and is reported rather than retried.
                startRetriesLeft.set(0)
                stateManager.onPlaybackStateChanged(
                    if (player.playWhenReady) {
                        StreamPlaybackState.PLAYING
                    } else {
                        StreamPlaybackState.PAUSED
                    }
                )
            }
            Player.STATE_ENDED -> {
                stateManager.onPlaybackStateChanged(StreamPlaybackState.STOPPED)
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        // ignored
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // ignored
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Only source errors can be retried; every other type is reported as InternalError.
        if (error.type != ExoPlaybackException.TYPE_SOURCE) {
            stateManager.onError(StreamError.InternalError(error))
        } else {
            // Source errors of an idle player are retried a limited number of times
            val player = this.player
            // decrementAndGet runs only when the first two checks pass; e.g. after attach the
            // first idle source error leaves 9 and restarts, and the eleventh gives -1 and is
            // reported.
            if (player == null ||
                player.playbackState != Player.STATE_IDLE ||
                startRetriesLeft.decrementAndGet() < 0
            ) {
                // Brings the counter back from -1 to 0, and also ends retries when the player was
                // not idle.
                startRetriesLeft.set(0)
                stateManager.onError(StreamError.DataLoadingError(error))
            } else {
                restartPlayback()
            }
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // ignored
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // ignored
    }

    override fun onSeekProcessed() {
        // ignored
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        // ignored
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Delegates to the interface's default implementation.
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        // ignored
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // ignored
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // ignored
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // Routes the newer loading callback into onLoadingChanged, which ignores it.
        onLoadingChanged(isLoading)
    }
}
