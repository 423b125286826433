/*
 * Plays an HLS live or recorded session stream inside a floating window, acting as the window's
 * content and as the view for both an HLS player presenter and a session presenter. onCreate
 * inflates the layout, binds the views, wires the controls and gestures, and attaches both
 * presenters. onResume asks the session presenter for the current session. onCurrentSessionState
 * then either closes the window or connects the HLS presenter, whose callbacks drive the progress
 * spinner, control states and labels. Window-level actions such as close, expand, drag, title and
 * fullscreen are not done here but handed out through the nullable callback properties.
 */
package com.brivivel.android.app.floatingwindow.players

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.floatingwindow.WindowContent
import com.brivivel.android.app.floatingwindow.WindowGestureHelper
import com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.SessionStream
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.player.HLSPlayerView
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import javax.inject.Inject

/**
 * Both presenters are field-injected, so they must be set before onCreate runs, because binding
 * the views calls attachView on each and captures presenter::seekTo.
 */
class HLSFloatingPlayer(
    private val context: Context,
    private val eventId: String?
) : WindowContent,
    HLSPlayerPresenter.View,
    SessionPlayerPresenter.View {

    /**
     * These callbacks are the only way the content reaches its host window. Each is invoked with
     * ?., so an unset callback turns the action into a no-op.
     */
    override var onDrag: ((Int, Int) -> Unit)? = null
    override var onClose: (() -> Unit)? = null
    override var onTitleUpdated: ((CharSequence) -> Unit)? = null
    override var onRequestFocus: ((Boolean) -> Unit)? = null
    override var onExpand: ((Boolean) -> Unit)? = null
    override var onFullscreen: ((Intent) -> Unit)? = null

    /**
     * Mirrors the last value passed to onExpanded. A double tap only requests the flip through
     * onExpand, and this field changes only when the host calls back.
     */
    private var expanded: Boolean = false

    private lateinit var view: ConstraintLayout
    private lateinit var playerView: HLSPlayerView

    private lateinit var progress: MaterialProgressView
    private lateinit var labelViewers: TextView
    private lateinit var labelLive: TextView
    private lateinit var labelLiveBig: ViewGroup
    private lateinit var labelLiveSmall: FrameLayout

    private lateinit var playerControls: ConstraintLayout

    private val gestureHelper = WindowGestureHelper(context)

    @Inject
    lateinit var presenter: HLSPlayerPresenter
    @Inject
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    /**
     * Stays null until a live session with a BrivivelStream is accepted, and onResume keeps
     * re-checking the session state while it is null.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Set by onHappeningNow, and read by the live-label logic, by the StreamEnded handling and for
     * the last flag of the playing state.
     */
    private var isHappeningNow: Boolean = false

    private lateinit var controlsManager: FloatingHLSControlsManagerImpl

    private fun onLongPress(): Boolean {
        enterFullscreen()
        return true
    }

    private fun onDoubleTap(): Boolean {
        onExpand?.invoke(!expanded)
        return true
    }

    private fun onDrag(offsetX: Int, offsetY: Int) {
        onDrag?.invoke(offsetX, offsetY)
    }

    /**
     * Builds the intent but does not start it. The host receives it through onFullscreen. Long
     * press, the fullscreen button, any stream error and most stream events all end here.
     */
    internal fun enterFullscreen() {
        val fragment = ContentSwitcherCompat.asFragment(
            StreamPlayerParams(),
            HLSFullscreenPlayerFragment::class.java
        )

        val intent: Intent = FullScreenActivity.intent(
            context,
            context.getString(R.string.builder_app_id),
            eventId,
            fragment
        )
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )

        onFullscreen?.invoke(intent)
    }

    private fun onViewCreated(v: View) {
        view = v.findViewById(R.id.hls_player_floating_view)
        playerView = v.findViewById(R.id.hls_player_view)
        labelLiveBig = v.findViewById(R.id.stream_label_live_big)
        // The live and viewer labels are looked up inside the big live label group, not in the
        // root view.
        labelLive = labelLiveBig.findViewById(R.id.stream_label_live)
        labelViewers = labelLiveBig.findViewById(R.id.stream_label_viewers)
        labelLiveSmall = v.findViewById(R.id.stream_label_live_small)

        playerControls = v.findViewById(R.id.stream_player_controls)

        progress = v.findViewById(R.id.progress)

        // The listener reads controlsManager only when a click arrives, so it is safe that the
        // field is assigned just below.
        playerView.setOnClickListener {
            controlsManager.toggleControls()
        }

        controlsManager = FloatingHLSControlsManagerImpl(playerControls).apply {
            fullscreenButton.setOnClickListener { enterFullscreen() }

            playPauseButton.setOnClickListener {
                // Branches on the checked state as read when the click is handled: checked leads
                // to pause, unchecked to play.
                if (playPauseButton.isChecked) {
                    presenter.pause()
                } else {
                    presenter.play()
                }
            }

            soundButton.setOnClickListener {
                // The mute flag is the inverse of the checked state, so a checked sound button
                // means sound on. This matches onPlaying passing !muted.
                presenter.setMute(!soundButton.isChecked)
            }
            seekBar.onSeekTo = presenter::seekTo
        }

        gestureHelper.onLongPress = ::onLongPress
        gestureHelper.onDoubleTap = ::onDoubleTap
        gestureHelper.onDrag = { x, y -> onDrag(x, y) }

        // Gestures are attached to playerView, which also has the click listener that toggles the
        // controls.
        gestureHelper.attach(playerView)

        // Attaching the presenters comes last, so any callback they deliver finds every lateinit
        // view and controlsManager already set.
        presenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
    }

    /**
     * The labels follow two flags. When the session is not happening now, both are hidden. When it
     * is live and expanded, only the big label shows. When it is live and minimized, only the
     * small label shows.
     */
    private fun updateLiveLabel() {
        when {
            !isHappeningNow -> makeGone(labelLiveBig, labelLiveSmall)
            expanded -> {
                makeVisible(labelLiveBig)
                makeGone(labelLiveSmall)
            }
            else -> {
                makeGone(labelLiveBig)
                makeVisible(labelLiveSmall)
            }
        }
    }

    // Rearranges the control buttons for the expanded or the minimized window.
    private fun updatePlayerControlsLayout() {
        if (expanded) {
            // clone copies the current constraints, so only the edges connected or cleared here
            // change, and applyTo writes them back. Expanded: sound sits just before fullscreen
            // with its bottom and start cleared, play/pause is centred between the parent edges,
            // and fullscreen is pinned to the parent end.
            ConstraintSet().apply {
                clone(playerControls)
                connect(
                    R.id.player_button_sound,
                    ConstraintSet.END,
                    R.id.player_button_fullscreen,
                    ConstraintSet.START
                )
                clear(R.id.player_button_sound, ConstraintSet.BOTTOM)
                clear(R.id.player_button_sound, ConstraintSet.START)
                connect(
                    R.id.player_button_play_pause,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                connect(
                    R.id.player_button_play_pause,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                connect(
                    R.id.player_button_fullscreen,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                clear(R.id.player_button_fullscreen, ConstraintSet.BOTTOM)
                clear(R.id.player_button_fullscreen, ConstraintSet.START)
                applyTo(playerControls)
            }
        } else {
            // Minimized: sound, play/pause and fullscreen form a horizontal chain, with sound and
            // fullscreen held to the parent bottom.
            ConstraintSet().apply {
                clone(playerControls)
                connect(
                    R.id.player_button_sound,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                connect(
                    R.id.player_button_sound,
                    ConstraintSet.END,
                    R.id.player_button_play_pause,
                    ConstraintSet.START
                )
                connect(
                    R.id.player_button_sound,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.player_button_play_pause,
                    ConstraintSet.START,
                    R.id.player_button_sound,
                    ConstraintSet.END
                )
                connect(
                    R.id.player_button_play_pause,
                    ConstraintSet.END,
                    R.id.player_button_fullscreen,
                    ConstraintSet.START
                )
                connect(
                    R.id.player_button_fullscreen,
                    ConstraintSet.START,
                    R.id.player_button_play_pause,
                    ConstraintSet.END
                )
                connect(
                    R.id.player_button_fullscreen,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                applyTo(playerControls)
            }
        }
        controlsManager.seekBar.showMinimized(!expanded)
    }

    override fun onBuffering() {
        // The spinner stays visible until onPlaying or onStopped hides it.
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onCloseSelf() {
        presenter.stop()
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    override fun onCreate(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(
            R.layout.floating_view_hls_player,
            parent, false
        ).apply {
            onViewCreated(this)
        }
    }

    /**
     * For example, isLive true with a non-Brivivel stream still closes. isLive true with a
     * BrivivelStream sets the title when sessionInfo is non-null, stores it, marks the player
     * DETACHED and connects.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        val stream: SessionStream? = sessionInfo.getStream()
        // The window closes unless the session is live and its stream is an BrivivelStream.
        if (!isLive || stream !is BrivivelStream) {
            onClose?.invoke()
        } else {
            sessionInfo?.let {
                onTitleUpdated?.invoke(it.session.title())
            }
            this.sessionInfo = sessionInfo
            sessionPlayerPresenter.updatePlayerType(PlayerType.DETACHED)
            presenter.connect()
        }
    }

    override fun onDestroy() {
        // The interface's default onDestroy runs first. Then gestures are removed from playerView
        // before the player is detached, and the presenters are detached last.
        super<WindowContent>.onDestroy()
        gestureHelper.detach(playerView)
        playerView.detachPlayer()
        presenter.detachView()
        sessionPlayerPresenter.detachView()
    }

    override fun onError(error: StreamError) {
        enterFullscreen()
    }

    override fun onEvent(event: StreamEvent) {
        // Only StreamEnded while the session is not happening now clears the live session and
        // closes. StreamEnded during a live session, or any other event, opens fullscreen.
        if (event == StreamEvent.StreamEnded && !isHappeningNow) {
            sessionPlayerPresenter.clearLiveSession()
            onClose?.invoke()
        } else {
            enterFullscreen()
        }
    }

    override fun onExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        updatePlayerControlsLayout()
        updateLiveLabel()
    }

    /**
     * When the session is not live, the seek bar is fed duration, position and buffering updates
     * from playerView. The live branch sets no handlers, so handlers set earlier stay in place.
     */
    override fun onHappeningNow(isLive: Boolean) {
        isHappeningNow = isLive
        updateLiveLabel()
        if (isLive) {
            makeVisible(labelLive)
        } else {
            makeGone(labelLive)
            controlsManager.seekBar.also {
                playerView.onDurationChanged = it::setDuration
                playerView.onPositionChanged = it::setCurrentPosition
                playerView.onBufferingChanged = it::setBuffering
            }
        }
    }

    override fun onPause(finishing: Boolean) {
        playerView.onPause()
    }

    override fun onPlaying(playing: Boolean, muted: Boolean) {
        progress.hide()
        // The arguments are sound on (!muted), playing, and a flag that is true when the session
        // is not happening now.
        controlsManager.toState(PlayerControlsState.InHLSMeeting(!muted, playing, !isHappeningNow))
    }

    override fun onResume() {
        playerView.onResume()
        if (sessionInfo == null) {
            sessionPlayerPresenter.checkCurrentSessionState()
        }
    }

    override fun onStopped() {
        progress.hide()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    override fun onStreamStarted() {
        // The player is attached to the view only once the stream has started, and
        // playerView.detachPlayer undoes this in onDestroy.
        playerView.attachPlayer()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    override fun onStreamUnavailable() {
        // The live session is cleared before closing, as in onCloseSelf and the StreamEnded case,
        // so it is not picked up again.
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    override fun onViewers(count: Int) {
        // A count of zero or less hides the viewer label instead of showing "0".
        if (count > 0) {
            makeVisible(labelViewers)
            labelViewers.text = count.toString()
        } else {
            makeGone(labelViewers)
        }
    }

    override fun onAnotherSessionLive() {

    }

    override fun onCurrentSessionMadeLive() {

    }

    override fun onCallInProgress(callee: Attendee) {

    }

    override fun onRecordingAvailable(url: String?) {

    }

    override fun onRecordingUnavailable() {

    }
}
