/*
 * Wraps an inflated player view and reports the duration, position and buffered position of the
 * StreamPlayerHelper player through three callbacks. attachPlayer binds the player and starts a
 * Runnable that posts itself again on this view, sampling the values on each run. Writing a
 * backing observable fires its callback only when the value differs from the old one. onPause
 * stops the loop and onResume restarts it, and both are forwarded to a spherical surface when one
 * is used. detachPlayer unbinds the player, stops the loop and clears the callbacks.
 */
package com.brivivel.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import kotlin.properties.Delegates

class HLSPlayerView : FrameLayout {

    companion object {
        private const val SECOND = 1000L
    }

    /**
     * Assigning a callback invokes it at once with the current value, so a late subscriber gets
     * the state without waiting for a change; the other two callbacks work the same way.
     */
    var onDurationChanged: ((Long) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(durationObservable)
        }
    var onPositionChanged: ((Long) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(positionObservable)
        }
    var onBufferingChanged: ((Long) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(bufferingObservable)
        }

    /**
     * Writes of an equal value are dropped; e.g. setting position 5000 twice calls
     * onPositionChanged only once.
     */
    private var durationObservable: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            onDurationChanged?.invoke(newValue)
        }
    }

    private var positionObservable: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            onPositionChanged?.invoke(newValue)
        }
    }

    private var bufferingObservable: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            onBufferingChanged?.invoke(newValue)
        }
    }

    private val playerView: StyledPlayerView
    /**
     * Kept as one instance so removeCallbacks can cancel any pending post of it.
     */
    private val progressUpdater: Runnable

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Inflated with attachToRoot set to false and then added explicitly by addView below.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_hls_player, this, false)
        playerView = view.findViewById(R.id.player_view)
        addView(view)
        progressUpdater = Runnable {
            updateProgress()
        }
    }

    private fun updateProgress() {
        // Removing pending posts first keeps a single loop running even when attachPlayer and
        // onResume both start it.
        removeCallbacks(progressUpdater)
        val player = playerView.player
        // With no player bound nothing is posted, so the loop ends until updateProgress is called
        // again.
        if (player != null) {
            // Outside STATE_READY, or when playWhenReady is false, the loop polls again after one second
            // without updating values.
            var delay = SECOND
            when (player.playbackState) {
                Player.STATE_READY -> {
                    if (player.playWhenReady) {
                        durationObservable = player.duration
                        positionObservable = player.currentPosition
                        bufferingObservable = player.bufferedPosition
                        // Aligns the next poll with the next whole second of position; e.g.
                        // position 12340 gives 1000 - 340 = 660 ms.
                        val remainingMsToNextSecond = SECOND - positionObservable % SECOND
                        // e.g. position 12850 leaves 150 ms, so the delay becomes 1150 ms.
                        delay = if (remainingMsToNextSecond < 200L) {
                            // Under 200 ms and we will skip the coming interval - so increase it
                            SECOND + remainingMsToNextSecond
                        } else {
                            remainingMsToNextSecond
                        }
                    }
                }
                else -> {
                }
            }
            postDelayed(progressUpdater, delay)
        }
    }

    fun attachPlayer() {
        playerView.player = StreamPlayerHelper.player
        // Resetting to 0 fires the callbacks for any non-zero old value; the check below then
        // loads real values only if the player is already in STATE_READY.
        durationObservable = 0
        positionObservable = 0
        bufferingObservable = 0
        val player = playerView.player
        if (player != null && player.playbackState == Player.STATE_READY) {
            durationObservable = player.duration
            positionObservable = player.currentPosition
            bufferingObservable = player.bufferedPosition
        }
        // Starts the polling loop, which keeps rescheduling itself while a player is bound.
        updateProgress()
    }

    fun detachPlayer() {
        playerView.player = null
        removeCallbacks(progressUpdater)
        // Cleared after the loop is stopped, so no later value reaches the former subscriber.
        onDurationChanged = null
        onPositionChanged = null
        onBufferingChanged = null
    }

    fun onPause() {
        val videoSurfaceView = playerView.videoSurfaceView
        // Only a spherical surface receives the forwarded pause and resume.
        if (videoSurfaceView is SphericalGLSurfaceView) {
            videoSurfaceView.onPause()
        }
        removeCallbacks(progressUpdater)
    }

    fun onResume() {
        val videoSurfaceView = playerView.videoSurfaceView
        if (videoSurfaceView is SphericalGLSurfaceView) {
            videoSurfaceView.onResume()
        }
        updateProgress()
    }
}
