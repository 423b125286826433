/*
 * Shows a virtual session's HLS stream inline and moves the screen between connecting, playing,
 * recording-preview and idle states in response to presenter callbacks. onStart attaches every
 * presenter and asks for the current session state: a live session connects the player, otherwise
 * the access presenter re-checks stream availability. When a recording is found, it silently tries
 * to go live once, and the onAutoPlayRecording flag suppresses the conflict dialogs for that
 * attempt. Player callbacks toggle the progress view and push states into controlsManager. onStop
 * detaches the views in reverse order and may hand the session to the floating window.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState.InHLSMeeting
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState.MeetingAvailable
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState.MeetingConnecting
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState.NotInitialized
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.permissions.hasOverlayWindowPermission
import com.brivivel.android.app.widget.PlayerRewindBar
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.player.HLSPlayerView
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.scheduleId
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.sessionId

class HLSInlinePlayerFragment : BaseAppFragmentKt(),
        AppStageInjectable,
        DetachManager,
        HLSPlayerPresenter.View,
        FloatingWindowPresenter.View,
        SessionPlayerPresenter.View {

    @Inject
    lateinit var presenter: HLSPlayerPresenter

    @Inject
    lateinit var floatingWindowPresenter: FloatingWindowPresenter

    @Inject
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    @Inject
    lateinit var sessionAccessPresenter: VirtualSessionAccessPresenter

    /**
     * The bindView delegates resolve these views from the fragment's layout, so they should only
     * be touched between onViewCreated and view destruction.
     */
    private val playerView by bindView<HLSPlayerView>(R.id.hls_player_view)
    private val labelLive by bindView<TextView>(R.id.stream_label_live)
    private val labelViewers by bindView<TextView>(R.id.stream_label_viewers)
    private val sessionPreview by bindView<FrameLayout>(R.id.session_preview)
    private val sessionRecordingImage by bindView<ImageView>(R.id.session_preview_image)
    private val sessionRecordingStartButton by bindView<ImageButton>(R.id.session_preview_button)
    private val progress by bindView<MaterialProgressView>(R.id.progress)
    private val playerControlsLayout by bindView<View>(R.id.stream_player_controls)

    private val detachPermissionHelper = DetachPermissionHelper()
    /**
     * True means onStop should show the floating window. enterFullscreen clears it so that one
     * onStop skips the floating window, and that onStop sets it back to true.
     */
    private var showDetachedOnStop = AtomicBoolean(true)

    /**
     * Last session reported by onCurrentSessionState. It is used to show or hide the floating
     * window for that session.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    /**
     * Gates requestDetach. It is set when the session is made live and cleared whenever the live
     * session is dropped.
     */
    private var isLive = false
    /**
     * Set from onHappeningNow. While true, seeking is disabled in onPlaying and onStopped falls
     * back to NotInitialized instead of MeetingAvailable.
     */
    private var isHappeningNow = false

    private lateinit var sessionAccessHelper: VirtualSessionAccessHelper
    private lateinit var controlsManager: InlineHLSControlsManagerImpl

    /**
     * True while a play attempt started without a user tap (auto-play of a recording, or a stream
     * that has already started). The next conflict callback consumes it and returns without a
     * dialog.
     */
    private val onAutoPlayRecording = AtomicBoolean()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_hls_player_inline
    }

    override fun injectMembers(component: AppStageComponent) {
        component
                .inject(this)
    }

    private fun enterFullscreen() {
        val switcher = contentSwitcher()
        try {
            // Cleared before switching so the onStop that follows leaves the floating window
            // hidden, even if the switch then fails.
            showDetachedOnStop.set(false)
            switcher.switchContent(SwitcherParams.Producer.create(ContentTypes.HLS_PLAYER, StreamPlayerParams(false)))
        } catch (ignore: Throwable) {
            // failures while switching to the fullscreen player are ignored
        }
    }

    private fun onCheckRecording() {
        progress.show()
        presenter.checkRecording()
        // The controls show MeetingAvailable while the check runs. onRecordingAvailable or
        // onRecordingUnavailable later replaces this state.
        controlsManager.toState(MeetingAvailable)
    }

    private fun doJoin() {
        // Cancels any pending auto-join before the explicit join, so the session is not made live
        // twice.
        sessionAccessPresenter.cancelAutoJoin()
        sessionPlayerPresenter.tryCurrentSessionLive()
    }

    private fun performLeave() {
        presenter.stop()
        clearLiveSession()
    }

    private fun clearLiveSession() {
        sessionPlayerPresenter.clearLiveSession()
        isLive = false
    }

    override fun onAnotherSessionLive() {
        // A conflict during an automatic attempt resets the flag and drops the attempt without
        // asking. Only a user-started attempt reaches the dialog.
        if (onAutoPlayRecording.compareAndSet(true, false)) {
            return
        }
        val dialogContext = context!!
        MaterialDialog.Builder(dialogContext)
                .title(R.string.zoom_dialog_session_participation_title)
                .content(R.string.zoom_dialog_session_participation_message)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.leave_session)
                .positiveColor(ContextCompat.getColor(dialogContext, R.color.salmon))
                .onPositive { _, _ ->
                    sessionInfo?.let { floatingWindowPresenter.hide(it) }
                    // Hides the floating window for the current session first, so it is not left
                    // showing once this session is forced live.
                    sessionPlayerPresenter.forceCurrentSessionLive()
                }
                .show()
    }

    override fun onBuffering() {
        progress.show()
        controlsManager.toState(MeetingConnecting)
    }

    override fun onCallInProgress(callee: Attendee) {
        // Same rule as onAnotherSessionLive: an automatic attempt is dropped rather than asking
        // the user to end the call.
        if (onAutoPlayRecording.compareAndSet(true, false)) {
            return
        }
        val dialogContext = context!!
        MaterialDialog.Builder(dialogContext)
                .title(R.string.end_ongoing_call)
                .content(dialogContext.getString(R.string.end_ongoing_call_message, callee.safeName))
                .positiveText(R.string.end_call)
                .positiveColor(ContextCompat.getColor(dialogContext, R.color.salmon))
                .onPositive { _, _ -> sessionPlayerPresenter.forceCurrentSessionLive() }
                .negativeText(android.R.string.cancel)
                .cancelable(false)
                .show()
    }

    override fun onCurrentSessionMadeLive() {
        isLive = true
        progress.show()
        controlsManager.toState(MeetingAvailable)
        // isLive is set before starting, so requestDetach accepts detach requests as soon as
        // playback begins.
        presenter.start()
    }

    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        sessionInfo?.let {
            // The floating window is hidden only for a live session, since the inline player takes
            // over its playback.
            if (isLive) {
                floatingWindowPresenter.hide(it)
            }
        }

        this.sessionInfo = sessionInfo
        this.isLive = isLive

        // Registers this inline player as the active player type before any connect happens.
        sessionPlayerPresenter.updatePlayerType(PlayerType.INLINE)

        if (isLive) {
            presenter.connect()
        } else {
            onStreamNotInitialized()
            sessionAccessPresenter.checkStreamState()
        }
    }

    override fun onError(error: StreamError) {
        // Playback is stopped and the live session cleared before the dialog. Closing either
        // dialog re-checks stream state so the screen can recover.
        presenter.resolveError()
        presenter.stop()
        clearLiveSession()

        if (error is StreamError.DataLoadingError) {
            MaterialDialog.Builder(context!!)
                    .title(R.string.zoom_dialog_session_unavailable_title)
                    .content(R.string.zoom_dialog_session_unavailable_message)
                    .negativeText(R.string.close)
                    .onNegative { _, _ -> sessionAccessPresenter.checkStreamState() }
                    .cancelable(false)
                    .show()

        } else {
            MaterialDialog.Builder(context!!)
                    .title(R.string.something_went_wrong)
                    .content(R.string.zoom_dialog_general_error)
                    .negativeText(R.string.close)
                    .onNegative { _, _ -> sessionAccessPresenter.checkStreamState() }
                    .cancelable(false)
                    .show()
        }
    }

    override fun onEvent(event: StreamEvent) {
        presenter.resolveEvent()
        // Only StreamEnded changes state here. Other events are resolved and otherwise ignored.
        if (event is StreamEvent.StreamEnded) {
            clearLiveSession()
            sessionAccessPresenter.checkStreamState()
        }
    }

    override fun onHappeningNow(isLive: Boolean) {
        isHappeningNow = isLive

        if (isLive) {
            makeVisible(labelLive)
        } else {
            makeGone(labelLive)
            // For content that is not happening now, the player feeds duration, position and
            // buffering to the seek bar. Live content keeps its labels and seeking stays disabled.
            playerView.onDurationChanged = controlsManager.seekBar::setDuration
            playerView.onPositionChanged = controlsManager.seekBar::setCurrentPosition
            playerView.onBufferingChanged = controlsManager.seekBar::setBuffering
        }
    }

    override fun onPause() {
        // Prepares the floating window before the fragment pauses, ahead of the show that onStop
        // may trigger.
        floatingWindowPresenter.prepareForShowing()
        // Before Android N the player follows onPause and onResume. From N on (SDK above M) it
        // follows onStart and onStop, so each API level uses only one pair.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            playerView.onPause()
        }
        super.onPause()
    }

    override fun onPlaying(isPlayingLive: Boolean, isMuted: Boolean) {
        progress.hide()
        controlsManager.toState(
                InHLSMeeting(
                        soundEnabled = !isMuted,
                        playing = isPlayingLive,
                        isSeekEnabled = !isHappeningNow
                )
        )
    }

    override fun onRecordingAvailable(previewUrl: String?) {
        progress.hide()
        makeVisible(sessionPreview)
        controlsManager.toState(MeetingAvailable)
        PicassoProvider.get()
                .load(previewUrl)
                .into(sessionRecordingImage, null)

        // Auto-tries going live only the first time the flag flips from false to true. A repeat
        // callback while the flag is still set does not retry.
        if (onAutoPlayRecording.compareAndSet(false, true)) {
            sessionPlayerPresenter.tryCurrentSessionLive()
        }
    }

    override fun onRecordingUnavailable() {
        makeGone(sessionPreview)
        onStreamNotInitialized()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            playerView.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sessionAccessPresenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onResume()
        }
        presenter.attachView(this)
        sessionAccessPresenter.attachView(sessionAccessHelper)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        sessionPlayerPresenter.checkCurrentSessionState()
        detachPermissionHelper.onLeave = ::performLeave
        detachPermissionHelper.attach(this, floatingWindowPresenter)
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onPause()
        }
        // The player is detached on every stop. onStreamStarted attaches it again when a stream
        // starts.
        playerView.detachPlayer()

        detachPermissionHelper.onLeave = null
        detachPermissionHelper.detach()

        // compareAndSet(false, true) succeeds only after enterFullscreen. In that case the flag is
        // reset and no floating window is shown. Otherwise the session moves to the floating
        // window.
        if (!showDetachedOnStop.compareAndSet(false, true)) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
            context?.let {
                // Without overlay permission the floating window cannot take over, so playback is
                // paused instead.
                if (!it.hasOverlayWindowPermission()) {
                    presenter.pause()
                }
            }
        }
        // Views are detached in roughly the reverse order of onStart's attaches, after any
        // floating-window handoff above.
        sessionAccessPresenter.detachView()
        floatingWindowPresenter.detachView()
        sessionPlayerPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    override fun onStopped() {
        progress.hide()
        makeGone(labelLive, labelViewers, sessionPreview)
        controlsManager.toState(
                when (isHappeningNow) {
                    true -> NotInitialized
                    false -> MeetingAvailable
                }
        )
    }

    override fun onStreamStarted() {
        makeGone(sessionPreview)
        // Marks a started stream as an automatic attempt, so the next conflict callback is
        // consumed without a dialog.
        onAutoPlayRecording.set(true)
        playerView.attachPlayer()
        progress.show()
        controlsManager.toState(MeetingConnecting)
    }

    override fun onStreamUnavailable() {
        onStreamNotInitialized()
        clearLiveSession()
        sessionAccessPresenter.checkStreamState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView.setOnClickListener { controlsManager.toggleControls() }
        sessionRecordingStartButton.setOnClickListener {
            // A tap clears the auto-play flag, so any conflict raised by this attempt shows its
            // dialog.
            onAutoPlayRecording.set(false)
            sessionPlayerPresenter.tryCurrentSessionLive()
        }
        // controlsManager is assigned here, before onStart runs any presenter callback that uses
        // it. The listeners capture the manager's own buttons.
        InlineHLSControlsManagerImpl(view, playerControlsLayout).let {
            it.fullscreenButton.setOnClickListener { _ -> enterFullscreen() }
            it.playPauseButton.setOnClickListener { _ ->
                when (it.playPauseButton.isChecked) {
                    true -> presenter.pause()
                    false -> presenter.play()
                }
            }
            it.soundButton.setOnClickListener { _ -> presenter.setMute(!it.soundButton.isChecked) }
            it.seekBar.onSeekTo = presenter::seekTo
            controlsManager = it
        }

        sessionAccessHelper = VirtualSessionAccessHelper(view).apply {
            onJoin = ::doJoin
            onOpened = ::onCheckRecording
            onCancelJoin = sessionAccessPresenter::cancelAutoJoin
        }

        // The !! on sessionId and scheduleId throws if the arguments lack these values.
        // sessionPlayerPresenter is given them without that check.
        presenter.setSession(arguments.sessionId!!)
        sessionPlayerPresenter.setSession(
                arguments.scheduleId,
                arguments.sessionId
        )
        sessionAccessPresenter.setSession(
                arguments.scheduleId!!,
                arguments.sessionId!!
        )

        // Saved access state is restored only after setSession has run, so the restored state
        // applies to the session just set.
        if (savedInstanceState != null) {
            savedInstanceState.let(sessionAccessPresenter::restoreState)
        }
    }

    override fun onViewers(viewers: Int) {
        // A count of zero or less hides the viewers label rather than showing 0.
        if (viewers > 0) {
            makeVisible(labelViewers)
            labelViewers.text = viewers.toString()
        } else {
            makeGone(labelViewers)
        }
    }

    override fun requestDetach(onDetach: () -> Unit): Boolean {
        // Detach is refused outright while not live. Otherwise DetachPermissionHelper decides and
        // receives onDetach.
        return isLive && detachPermissionHelper.requestDetach(onDetach)
    }

    /**
     * Shared reset for idle: it hides progress, the live and viewers labels and the preview, and
     * sets the controls to NotInitialized.
     */
    private fun onStreamNotInitialized() {
        progress.hide()
        makeGone(labelLive, labelViewers, sessionPreview)
        controlsManager.toState(NotInitialized)
    }
}
