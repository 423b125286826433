/*
 * Plays a session's HLS stream full screen, acting as the view for three presenters. In onStart it
 * attaches all three and asks the session presenter for the current session state. The reply,
 * through onCurrentSessionState, either connects the HLS presenter or closes the fragment. From
 * then on the HLS presenter's callbacks (buffering, playing, stopped, error, stream events) move
 * the controls manager between states and show or hide the live and viewer labels. In onStop the
 * player and presenters are detached, and the session goes to the floating window unless
 * showDetachedOnStop is false or the activity is changing configuration.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.hasOverlayWindowPermission
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.player.HLSPlayerView
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Implements the view side of the session, floating-window and HLS presenters, so all their
 * callbacks arrive here between onStart and onStop.
 */
class HLSFullscreenPlayerFragment : BaseAppFragmentKt(),
        ParametrizedFragment,
        AppStageInjectable,
        SessionPlayerPresenter.View,
        FloatingWindowPresenter.View,
        HLSPlayerPresenter.View {

    @Inject lateinit var presenter: HLSPlayerPresenter
    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter
    @Inject lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    /**
     * Created in onViewCreated, so any callback that uses it must come after the view exists.
     */
    private lateinit var controlsManager: FullscreenHLSControlsManagerImpl
    private val playerView: HLSPlayerView by bindView(R.id.hls_player_view)
    private val labelLive: TextView by bindView(R.id.stream_label_live)
    private val labelViewers: TextView by bindView(R.id.stream_label_viewers)
    private val progress: MaterialProgressView by bindView(R.id.progress)
    private val playerControlsLayout: View by bindView(R.id.stream_player_controls)

    /**
     * Set by onHappeningNow and read in onPlaying and onEvent, so it is only meaningful after the
     * presenter has reported it.
     */
    private var isHappeningNow: Boolean = false
    /**
     * Stays null until onCurrentSessionState runs; while null, the floating-window show and hide
     * calls are skipped.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null

    private fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * For a live stream, the floating window for this session is hidden and the player type is
     * switched to fullscreen before the HLS presenter connects.
     */
    private fun onSessionLive(isLive: Boolean) {
        val stream = sessionInfo.getStream()
        // Only a live BrivivelStream plays here; anything else, including no session, closes the
        // fragment.
        if (isLive && stream is BrivivelStream) {
            sessionInfo?.let { floatingWindowPresenter.hide(it) }
            sessionPlayerPresenter.updatePlayerType(PlayerType.FULLSCREEN)
            presenter.connect()
        } else closeFragment()
    }

    /**
     * Clearing the flag means a later onStop will not hand this session to the floating window.
     */
    private fun closePlayer() {
        sessionPlayerPresenter.clearLiveSession()
        closeFragment()
        showDetachedOnStop.set(false)
    }

    private fun onShowControls(show: Boolean) {
        activity?.updateSystemUiVisibility { currentFlags ->
            var flags = currentFlags
            // Hiding ORs each flag in, and showing XORs it. Starting from 0, hide gives all three
            // flags set, and a following show clears all three again.
            listOf(SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                    SYSTEM_UI_FLAG_FULLSCREEN,
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    .forEach { flag -> flags = if (show) flags xor flag else flags or flag }
            flags
        }
    }

    /**
     * Reads the decor view's current flags, passes them through op and writes the result back.
     */
    private fun Activity.updateSystemUiVisibility(op: (flags: Int) -> Int) {
        window.decorView.apply { systemUiVisibility = op(systemUiVisibility) }
    }

    /**
     * Starts true. onBackPressed overwrites it from the params' detachOnClose, closePlayer sets it
     * false, and onStop reads it.
     */
    private val showDetachedOnStop = AtomicBoolean(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener uses controlsManager, which is assigned a line later; a click can only
        // arrive after onViewCreated returns.
        playerView.setOnClickListener { controlsManager.toggleControls() }
        controlsManager = FullscreenHLSControlsManagerImpl(playerControlsLayout, ::onShowControls).apply {
            closeButton.setOnClickListener { closeFragment() }
            // The checked state picks the call: checked pauses, unchecked plays.
            playPauseButton.setOnClickListener { if (playPauseButton.isChecked) presenter.pause() else presenter.play() }
            // Mute is the inverse of the checked state, so checked means sound on.
            soundButton.setOnClickListener { presenter.setMute(!(soundButton.isChecked)) }
            seekBar.onSeekTo = presenter::seekTo
        }
    }

    override fun getLayoutResource() = R.layout.fragment_hls_player_fullscreen

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The layout flags let content draw under the status and navigation bars, and the screen
        // stays on while this window is shown.
        activity?.apply {
            window.navigationBarColor = Color.TRANSPARENT
            with(window.decorView) {
                systemUiVisibility =
                        SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun startInFullscreenMode() = true

    override fun onBackPressed(): Boolean {
        // Throws if the arguments or the params under "content_params" are missing. detachOnClose
        // decides whether leaving by Back hands the stream to the floating window in onStop.
        arguments?.let { args: Bundle ->
            val params: StreamPlayerParams = args.getParcelable("content_params")
                    ?: throw IllegalStateException("Parameters not found")

            showDetachedOnStop.set(params.detachOnClose)
        } ?: throw IllegalStateException("Fragment arguments is empty")

        return super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player view's resume and pause follow onStart and onStop. Below N they
        // follow onResume and onPause instead.
        if (Build.VERSION.SDK_INT > 23) playerView.onResume()
        // checkCurrentSessionState is called last, so its answer reaches a fragment that is
        // already attached to all three presenters.
        presenter.apply { attachView(this@HLSFullscreenPlayerFragment) }
        floatingWindowPresenter.apply { attachView(this@HLSFullscreenPlayerFragment) }
        sessionPlayerPresenter.apply {
            attachView(this@HLSFullscreenPlayerFragment)
            checkCurrentSessionState()
        }
    }

    override fun onPause() {
        // Readies the floating window before the fragment pauses, ahead of the possible show in
        // onStop.
        floatingWindowPresenter.prepareForShowing()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) playerView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) playerView.onResume()
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT > 23) playerView.onPause()
        playerView.detachPlayer()
        // Hand the stream over to the floating window unless the activity is only being recreated
        if (showDetachedOnStop.get() && !baseActivity.isChangingConfigurations) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
            // Without overlay-window permission, playback is paused after the floating-window show
            // call.
            context?.let { context: Context ->
                if (!context.hasOverlayWindowPermission()) {
                    presenter.pause()
                }
            }
        }
        // Detaches the three presenters that onStart attached, so no callbacks reach a stopped
        // fragment.
        floatingWindowPresenter.detachView()
        sessionPlayerPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    /**
     * The session is stored before onSessionLive runs, because that method reads sessionInfo for
     * the stream and the floating window.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        this.sessionInfo = sessionInfo
        onSessionLive(isLive)
    }

    override fun onCurrentSessionMadeLive() {
        onSessionLive(true)
    }

    override fun onAnotherSessionLive() {
        closeFragment()
    }

    /**
     * Attaching here pairs with detachPlayer in onStop.
     */
    override fun onStreamStarted() {
        playerView.attachPlayer()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    override fun onStreamUnavailable() {
        closePlayer()
    }

    override fun onCallInProgress(callee: Attendee) {
        closeFragment()
    }

    override fun onBuffering() {
        progress.show()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onPlaying(playing: Boolean, muted: Boolean) {
        progress.hide()
        // Example: muted false, playing true and not happening now gives InHLSMeeting(true, true,
        // true, isLandscape()).
        controlsManager.toState(PlayerControlsState.InHLSMeeting(!muted, playing, !isHappeningNow, isLandscape()))
    }

    override fun onStopped() {
        progress.hide()
        makeGone(labelLive, labelViewers)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    /**
     * Playback is stopped and the live session cleared before the dialog opens. The dialog cannot
     * be cancelled, so its Close button, which resolves the error and closes the player, is the
     * only way out.
     */
    override fun onError(error: StreamError) {
        presenter.stop()
        sessionPlayerPresenter.clearLiveSession()
        // A DataLoadingError gets the session-unavailable text; every other error gets the general
        // message.
        if (error is StreamError.DataLoadingError) {
            MaterialDialog.Builder(context!!)
                    .title(R.string.zoom_dialog_session_unavailable_title)
                    .content(R.string.zoom_dialog_session_unavailable_message)
                    .positiveText(R.string.close)
                    .onPositive { _,_ ->
                        presenter.resolveError()
                        closePlayer()
                    }
                    .cancelable(false)
                    .show()
        } else {
            MaterialDialog.Builder(context!!)
                    .title(R.string.something_went_wrong)
                    .content(R.string.zoom_dialog_general_error)
                    .positiveText(R.string.close)
                    .onPositive { _,_ ->
                        presenter.resolveError()
                        closePlayer()
                    }
                    .cancelable(false)
                    .show()
        }
    }

    /**
     * A session that is not happening now hides the live label and wires the player's duration,
     * position and buffering updates into the seek bar.
     */
    override fun onHappeningNow(isLive: Boolean) {
        this.isHappeningNow = isLive

        if (isLive)
            makeVisible(labelLive)
        else {
            makeGone(labelLive)
            with(controlsManager.seekBar) {
                playerView.onDurationChanged = ::setDuration
                playerView.onPositionChanged = ::setCurrentPosition
                playerView.onBufferingChanged = ::setBuffering
            }
        }
    }

    override fun onViewers(count: Int) {
        // Zero or a negative count hides the viewer label rather than showing a number.
        if (count > 0) {
            makeVisible(labelViewers)
            labelViewers.text = count.toString()
        } else {
            makeGone(labelViewers)
        }
    }

    override fun onEvent(event: StreamEvent) {
        // Only StreamEnded is handled. During a live session the user must confirm a dialog;
        // otherwise the event is resolved and the player closed at once.
        if (event is StreamEvent.StreamEnded) {
            if (isHappeningNow) {
                MaterialDialog.Builder(context!!)
                        .title(R.string.zoom_dialog_session_ended_title)
                        .content(R.string.zoom_dialog_session_ended_message)
                        .positiveText(R.string.close)
                        .onPositive { _,_ ->
                            presenter.resolveEvent()
                            closePlayer()
                        }
                        .cancelable(false)
                        .show()
            } else {
                presenter.resolveEvent()
                closePlayer()
            }
        }
    }

    /**
     * Recording availability has no effect on this fullscreen player.
     */
    override fun onRecordingAvailable(previewUrl: String?) {
        // do nothing
    }

    override fun onRecordingUnavailable() {
        // do nothing
    }
}
