/*
 * Meeting player embedded inline with a session. It reads the stream, session id and schedule id
 * from its arguments, registers them with the session and access presenters, and drives the
 * meeting through ZoomPlayerPresenter. Unlike the fullscreen player it never closes itself:
 * failures and endings clear the live mark, and the access presenter rechecks the stream.
 * Conflicting calls and sessions are confirmed in dialogs. The meeting presenter attaches and
 * detaches only through a guarded pair of helpers. On stop the session moves to the floating
 * window unless the fragment has just switched to fullscreen or the permission screen.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.breakout
import com.brivivel.zoom.view.ZoomMainVideoView

import app.menu.adapters.InlineZoomControls

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import org.threeten.bp.ZoneId
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.scheduleId
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.sessionId
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper.Companion.stream

class ZoomInlinePlayerFragment : BaseAppFragmentKt(), AppStageInjectable, DetachManager,
        SessionPlayerPresenter.View, ZoomPlayerPresenter.View, FloatingWindowPresenter.View {

    @Inject lateinit var presenter: ZoomPlayerPresenter
    @Inject lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    @Inject lateinit var sessionAccessPresenter: VirtualSessionAccessPresenter
    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter

    override fun getLayoutResource() = R.layout.fragment_zoom_player_inline

    private val playerView: ZoomMainVideoView by bindView(this, R.id.zoom_player)
    private val playerOverlayLayout: ConstraintLayout by bindView(this, R.id.zoom_player_overlay_layout)
    private val progress: MaterialProgressView by bindView(this, R.id.progress)
    private val textMain: TextView by bindView(this, R.id.zoom_meeting_text_main)
    private val textSecondary: TextView by bindView(this, R.id.zoom_meeting_text_secondary)
    /**
     * Links detach requests to the floating window. Its onLeave is set in onStart and removed in
     * onStop.
     */
    private val detachPermissionHelper = DetachPermissionHelper()
    private val meetingPermissionsHelper = MeetingPermissionsHelper()

    /**
     * Guards attachZoomPlayer and detachZoomPlayer so they pair up even if either is called twice.
     */
    private var playerAttached = AtomicBoolean()
    /**
     * Cleared by enterFullscreen and openPermissionPrompt. onStop resets it to true with
     * compareAndSet, so each clear skips the floating window for a single stop only.
     */
    private var showDetachedOnStop = AtomicBoolean(true)

    /**
     * Whether this screen's session is live. onCurrentSessionState and onCurrentSessionMadeLive
     * set it, clearLiveSession resets it, and requestDetach reads it.
     */
    private var isLive = false
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null
    private lateinit var stream: ZoomStream
    private lateinit var controlsManager: PlayerControlsManager
    private lateinit var sessionAccessHelper: VirtualSessionAccessHelper

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must carry a ZoomStream and both ids. A missing value throws
        // NullPointerException, and another stream type fails the cast.
        stream = arguments.stream!! as ZoomStream
        val sessionId = arguments.sessionId!!
        val scheduleId = arguments.scheduleId!!

        playerView.setResizeMode(1)
        playerView.setAspectRatio(1.7777778f) // 16:9

        view.setOnClickListener { controlsManager.toggleControls() }

        // controls is kept as its concrete type while wiring, because the buttons are read from it
        // before it is stored as controlsManager.
        val controls = InlineZoomControls(playerOverlayLayout)
        // Join from the controls and from the access helper both go through doJoin, which cancels
        // auto-join before trying the session live.
        controls.onJoinClick = this::doJoin
        controls.onPasswordSubmitted = presenter::setMeetingPassword
        controls.leaveButton.setOnClickListener { presenter.requestLeave() }
        controls.fullscreenButton.setOnClickListener { enterFullscreen() }
        controls.roomToggle.setOnClickListener {
            if (controls.roomToggle.isChecked) {
                presenter.joinBreakout()
            } else {
                presenter.leaveBreakout()
            }
        }
        controls.toolbar.setOnMenuItemClickListener(this::onMeetingControlClick)

        controlsManager = controls

        sessionAccessHelper = VirtualSessionAccessHelper(view).also {
            it.onJoin = ::doJoin
            it.onCancelJoin = sessionAccessPresenter::cancelAutoJoin
        }

        // Both presenters receive the ids before anything attaches in onStart. Saved state is
        // restored after setSession, and only on recreation.
        sessionPlayerPresenter.setSession(scheduleId, sessionId)
        sessionAccessPresenter.setSession(scheduleId, sessionId)
        if (savedInstanceState != null) {
            sessionAccessPresenter.restoreState(savedInstanceState)
        }

        meetingPermissionsHelper.apply {
            onCameraGranted = { presenter.setVideo(true) }
            onMicrophoneGranted = { presenter.setMicrophone(true) }
            onExplainPermissions = this@ZoomInlinePlayerFragment::openPermissionPrompt
        }
    }

    override fun onStart() {
        super.onStart()
        sessionAccessPresenter.attachView(sessionAccessHelper)
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)

        // onLeave is set before attach and nulled before detach, so the helper can reach
        // performLeave only between onStart and onStop.
        detachPermissionHelper.onLeave = ::performLeave
        detachPermissionHelper.attach(this, floatingWindowPresenter)

        // The meeting presenter attaches last, after the session presenters and the detach helper
        // are ready.
        attachZoomPlayer()
    }


    override fun onStop() {
        detachPermissionHelper.onLeave = null
        detachPermissionHelper.detach()

        // The meeting presenter detaches and the video is hidden before the floating window may
        // take over.
        detachZoomPlayer()
        // shows the floating window unless this fragment switched to another player screen
        if (!showDetachedOnStop.compareAndSet(false, true)) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }
        floatingWindowPresenter.detachView()
        sessionPlayerPresenter.detachView()
        sessionAccessPresenter.detachView()
        super.onStop()
    }

    override fun onDestroyView() {
        controlsManager.destroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
    }

    override fun onPause() {
        // Prepared before the video pauses, in the same order as the fullscreen player.
        floatingWindowPresenter.prepareForShowing()
        playerView.onPause()
        super.onPause()
    }

    /**
     * A live session is taken back from the floating window, and the player type is set to inline.
     * Then the meeting connects if the session is live; otherwise the access presenter rechecks
     * the stream.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        if (sessionInfo != null && isLive) {
            floatingWindowPresenter.hide(sessionInfo)
        }
        this.sessionInfo = sessionInfo
        this.isLive = isLive
        sessionPlayerPresenter.updatePlayerType(PlayerType.INLINE)
        if (isLive) {
            presenter.connect(stream)
        } else {
            sessionAccessPresenter.checkStreamState()
        }
    }

    /**
     * The session time line is hidden when showSessionTime is false or no session is known. Any
     * room icon left from a breakout transition is cleared.
     */
    override fun onWaitingForMeeting(message: String, showSessionTime: Boolean) {
        with(progress) { hide() }
        with(textMain) {
            text = message
            visibility = View.VISIBLE
        }
        with(textSecondary) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            val sessionMessage = if (showSessionTime) {
                sessionInfo?.let(this@ZoomInlinePlayerFragment::getWaitSessionMessage)
            } else {
                null
            }
            if (sessionMessage == null) {
                visibility = View.GONE
            } else {
                text = sessionMessage
                visibility = View.VISIBLE
            }
        }
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    /**
     * The error is resolved on entry. A missing SDK token is treated as failed initialization and
     * shows no dialog. Other errors get the fullscreen player's texts, but here the negative
     * button, including Cancel in the retry case, only clears the live session.
     */
    override fun onError(error: ZoomHelperError) {
        presenter.resolveError()
        if (error == ZoomHelperError.SdkJWTTokenUnavailable) {
            onZoomInitializationFailed()
        } else {
            val builder = MaterialDialog.Builder(checkNotNull(context))
            when (error) {
                ZoomHelperError.MeetingTimeout, ZoomHelperError.FreeMeetingEnded -> {
                    builder.apply {
                        title(R.string.zoom_dialog_timeout_title)
                        content(R.string.zoom_dialog_timeout_message)
                        negativeText(android.R.string.cancel)
                        positiveText(R.string.try_again)
                        // Retry only asks for the session live again; the error was already
                        // resolved on entry.
                        onPositive { _, _ -> sessionPlayerPresenter.tryCurrentSessionLive() }
                    }
                }
                ZoomHelperError.MeetingUserBanned -> {
                    builder.title(R.string.zoom_dialog_rejoin_title)
                    builder.content(R.string.zoom_dialog_rejoin_message)
                    builder.negativeText(R.string.close)
                }
                ZoomHelperError.MeetingLoginError -> {
                    builder.title(R.string.zoom_dialog_login_error_title)
                    builder.content(R.string.zoom_dialog_login_error_message)
                    builder.negativeText(R.string.close)
                }
                ZoomHelperError.MeetingUnavailable -> {
                    builder.title(R.string.zoom_dialog_session_unavailable_title)
                    builder.content(R.string.zoom_dialog_session_unavailable_message)
                    builder.negativeText(R.string.close)
                }
                ZoomHelperError.MeetingFull -> {
                    builder.title(R.string.zoom_dialog_session_full_title)
                    builder.content(R.string.zoom_dialog_session_full_message)
                    builder.negativeText(R.string.close)
                }
                ZoomHelperError.MeetingEndedByHost -> {
                    builder.title(R.string.zoom_dialog_session_ended_title)
                    builder.content(R.string.zoom_dialog_session_ended_message)
                    builder.negativeText(R.string.close)
                }
                else -> {
                    builder.title(R.string.something_went_wrong)
                    builder.content(R.string.zoom_dialog_general_error)
                    builder.negativeText(R.string.close)
                }
            }
            builder.apply {
                onNegative { _, _ -> clearLiveSession() }
                cancelable(false)
            }.show()
        }
    }

    /**
     * The live session is cleared before the dialog appears. Signing in opens meetingAppUrl when
     * it is non-null but, unlike fullscreen, keeps this screen open.
     */
    override fun onMeetingAuthRequired(meetingAppUrl: String?) {
        presenter.resolveError()
        clearLiveSession()
        MaterialDialog.Builder(checkNotNull(context)).apply {
            title(R.string.zoom_dialog_authorization_required_title)
            content(R.string.zoom_dialog_authorization_required_message)
            positiveText(R.string.sign_in_to_zoom)
            negativeText(android.R.string.cancel)
            onPositive { _, _ ->
                meetingAppUrl?.let { url ->
                    IntentUtils.openBrowser(this@ZoomInlinePlayerFragment.context, url)
                }
            }
            cancelable(false)
        }.show()
    }

    /**
     * A repeat request means the previous password was rejected. The field returns once the dialog
     * is dismissed by its button.
     */
    override fun onMeetingPasswordRequired(firstAttempt: Boolean) {
        with(progress) { hide() }
        makeGone(textMain, textSecondary)
        if (firstAttempt) {
            controlsManager.toState(PlayerControlsState.MeetingPassword)
        } else {
            MaterialDialog.Builder(checkNotNull(context)).apply {
                title(R.string.zoom_dialog_incorrect_password_title)
                content(R.string.zoom_dialog_incorrect_password_message)
                negativeText(R.string.close)
                dismissListener { controlsManager.toState(PlayerControlsState.MeetingPassword) }
                cancelable(false)
            }.show()
        }
    }

    /**
     * Another session is live. Confirming hides this session's floating window and forces this
     * session live; Cancel changes nothing.
     */
    override fun onAnotherSessionLive() {
        MaterialDialog.Builder(checkNotNull(context)).apply {
            title(R.string.zoom_dialog_session_participation_title)
            content(R.string.zoom_dialog_session_participation_message)
            negativeText(android.R.string.cancel)
            positiveText(R.string.leave_session)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            onPositive { _, _ ->
                sessionInfo?.let(floatingWindowPresenter::hide)
                sessionPlayerPresenter.forceCurrentSessionLive()
            }
        }.show()
    }

    /**
     * Confirming calls forceCurrentSessionLive. The message names the callee through safeName.
     */
    override fun onCallInProgress(callee: Attendee) {
        MaterialDialog.Builder(checkNotNull(context)).apply {
            title(R.string.end_ongoing_call)
            content(context.getString(R.string.end_ongoing_call_message, callee.safeName))
            positiveText(R.string.end_call)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            onPositive { _, _ -> sessionPlayerPresenter.forceCurrentSessionLive() }
            negativeText(android.R.string.cancel)
            cancelable(false)
        }.show()
    }

    /**
     * Unlike onCurrentSessionState, this path also calls join right after connect.
     */
    override fun onCurrentSessionMadeLive() {
        isLive = true
        presenter.connect(stream)
        presenter.join()
    }

    override fun onZoomInitialization() {
        with(progress) { show() }
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.NotInitialized)
    }

    /**
     * Shows the failed state, clears the live mark and connects again with the same stream.
     */
    private fun onZoomInitializationFailed() {
        with(progress) { hide() }
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.InitializationFailed)

        clearLiveSession()
        presenter.connect(stream)
    }


    /**
     * Once initialization finishes, the controls allow joining and the current session state is
     * requested.
     */
    override fun onZoomInitialized() {
        with(progress) { hide() }
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
        sessionPlayerPresenter.checkCurrentSessionState()
    }

    /**
     * Connecting and disconnecting share one look; only the order of hideVideo and toState
     * differs.
     */
    override fun onConnectingTo(room: ZoomRoom) {
        progress.show()
        onTransition(room)
        playerView.hideVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onDisconnectingFrom(room: ZoomRoom) {
        progress.show()
        onTransition(room)
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
        playerView.hideVideo()
    }

    /**
     * The main view follows the sharer when there is one and the active user otherwise. This
     * controls state passes neither modeSwitchEnabled nor inLandscape, so both take their default
     * values.
     */
    override fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting) {
        progress.hide()
        makeGone(textMain, textSecondary)

        state.sharingUserId
                ?.let { playerView.showSharedScreen(it) }
                ?: playerView.showActive()

        controlsManager.toState(PlayerControlsState.InZoomMeeting(
                state.audioState,
                state.videoState,
                room.breakout().state,
                state.chatEnabled,
                state.qaEnabled))
    }

    /**
     * After a disconnect, the access presenter rechecks the stream and any pending auto-join is
     * cancelled.
     */
    override fun onDisconnectedFromMeeting() {
        progress.hide()
        makeGone(textMain, textSecondary)
        playerView.hideVideo()
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
        sessionAccessPresenter.checkStreamState()
        sessionAccessPresenter.cancelAutoJoin()
    }

    /**
     * A builder is made for every event, but only the two ask branches show it, and resolveEvent
     * marks the event handled before branching. MeetingFinished shows no dialog: it rechecks
     * access and clears the live mark.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun onMeetingEvent(event: ZoomMeetingEvent) {
        val builder = MaterialDialog.Builder(checkNotNull(context))
        presenter.resolveEvent()
        when (event) {
            is ZoomMeetingEvent.UserPermissionRequested -> {
                meetingPermissionsHelper.requestPermission(
                        builder.context,
                        event.systemPermissionName)
            }
            ZoomMeetingEvent.EnableMicrophoneAsked -> {
                builder.title(R.string.zoom_dialog_ask_unmute_title)
                builder.content(R.string.zoom_dialog_ask_unmute_message)
                builder.negativeText(R.string.later)
                builder.negativeColor(ContextCompat.getColor(builder.context, R.color.salmon))
                builder.positiveText(R.string.unmute)
                builder.onPositive { _, _ -> presenter.setMicrophone(true) }
                builder.show()
            }
            ZoomMeetingEvent.EnableCameraAsked -> {
                builder.title(R.string.zoom_dialog_ask_video_title)
                builder.content(R.string.zoom_dialog_ask_video_message)
                builder.negativeText(R.string.later)
                builder.negativeColor(ContextCompat.getColor(builder.context, R.color.salmon))
                builder.positiveText(R.string.start_video)
                builder.onPositive { _, _ -> presenter.setVideo(true) }
                builder.show()
            }
            ZoomMeetingEvent.MeetingFinished -> {
                sessionAccessPresenter.checkStreamState()
                clearLiveSession()
            }
            is ZoomMeetingEvent.LeaveRequested -> onLeave()

            else -> Unit
        }
    }

    /**
     * Returns false without asking the helper when nothing is live. Otherwise it returns the
     * helper's answer, passing onDetach along.
     */
    override fun requestDetach(onDetach: () -> Unit) =
            isLive && detachPermissionHelper.requestDetach(onDetach)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!meetingPermissionsHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sessionAccessPresenter.saveState(outState)
    }

    /**
     * compareAndSet makes a second call a no-op until detachZoomPlayer runs, so
     * presenter.attachView is never repeated.
     */
    private fun attachZoomPlayer() {
        if (playerAttached.compareAndSet(false, true)) {
            progress.show()
            makeVisible(playerOverlayLayout)
            presenter.attachView(this)
        }
    }

    /**
     * Acts only if attached; the video is hidden after the presenter detaches.
     */
    private fun detachZoomPlayer() {
        if (playerAttached.compareAndSet(true, false)) {
            presenter.detachView()
            playerView.hideVideo()
        }
    }

    /**
     * Takes the session start relative to the device's default zone and formats it as local time
     * in the wait message.
     */
    private fun getWaitSessionMessage(sessionInfo: LiveStreamInfo.VirtualSession): CharSequence {
        val startTime = sessionInfo.session.startTimeRelativeTo(ZoneId.systemDefault())
        val formattedTime = TimeUtils.formatLocalTime(context, startTime)
        return getString(R.string.zoom_meeting_wait_for_host_description, formattedTime)
    }

    private fun onTransition(meeting: ZoomRoom) {
        when (meeting.breakout().state) {
            MeetingBreakoutState.ENTERING -> {
                showBreakoutTransition(R.string.zoom_meeting_breakout_in_message, meeting)
            }
            MeetingBreakoutState.LEAVING -> {
                showBreakoutTransition(R.string.zoom_meeting_breakout_out_message, meeting)
            }
            else -> {
                makeGone(textMain, textSecondary)
            }
        }
    }

    /**
     * The flag is cleared first so the next onStop keeps the session out of the floating window.
     * runCatching drops any exception from the switch.
     */
    private fun openPermissionPrompt(params: PermissionsParams) {
        val switcher = contentSwitcher()
        runCatching {
            showDetachedOnStop.set(false)
            val content = SwitcherParams.Producer.create(ContentTypes.EXPLAIN_PERMISSIONS, params,
                    requestCode = ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT)
            switcher.switchContent(content)
        }
    }

    private fun showBreakoutTransition(stringId: Int, meeting: ZoomRoom) {
        with(textMain) {
            setText(stringId)
        }
        with(textSecondary) {
            text = meeting.breakout().name
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_room, 0, 0, 0)
        }
        makeVisible(textMain, textSecondary)
    }

    /**
     * Hands over to the fullscreen player. The flag stops this fragment's onStop from showing the
     * floating window, the inline video is hidden, and ZOOM_MEETING content opens with
     * StreamPlayerParams(false), which the fullscreen player reads on back press.
     */
    internal fun enterFullscreen() {
        val switcher = contentSwitcher()
        runCatching {
            showDetachedOnStop.set(false)
            playerView.hideVideo()
            val content = SwitcherParams.Producer.create(ContentTypes.ZOOM_MEETING,
                    StreamPlayerParams(false))
            switcher.switchContent(content)
        }
    }

    /**
     * Toggles send the opposite of the checked state: for example, a checked camera item requests
     * setVideo(false). Other ids return false.
     */
    private fun onMeetingControlClick(item: MenuItem): Boolean {
        controlsManager.switchAppearance(ControlsAppearance.SHOWN)
        val selected = !item.isChecked
        when (item.itemId) {
            R.id.zoom_meeting_control_chat -> {
                presenter.openChat()
                return true
            }
            R.id.zoom_meeting_control_qa -> {
                presenter.openQA()
                return true
            }
            R.id.zoom_meeting_control_camera -> {
                presenter.setVideo(selected)
                return true
            }
            R.id.zoom_meeting_control_microphone -> {
                presenter.setMicrophone(selected)
                return true
            }
            R.id.zoom_meeting_control_speakers -> {
                presenter.setSpeakers(selected)
                return true
            }
        }
        return false
    }

    /**
     * Auto-join is cancelled first so only this explicit join proceeds.
     */
    private fun doJoin() {
        sessionAccessPresenter.cancelAutoJoin()
        sessionPlayerPresenter.tryCurrentSessionLive()
    }

    private fun clearLiveSession() {
        sessionPlayerPresenter.clearLiveSession()
        isLive = false
    }

    /**
     * Used by the leave dialog and by the detach helper's onLeave.
     */
    private fun performLeave() {
        presenter.leave()
        clearLiveSession()
    }

    /**
     * There is no breakout choice here, unlike the fullscreen leave dialog. Cancel only closes the
     * dialog, and back cannot dismiss it.
     */
    private fun onLeave() {
        MaterialDialog.Builder(checkNotNull(context)).apply {
            title(R.string.zoom_dialog_leave_session_title)
            content(R.string.zoom_dialog_leave_session_message)
            positiveText(R.string.leave)
            positiveColor(ContextCompat.getColor(context, R.color.salmon))
            negativeText(android.R.string.cancel)
            onPositive { _, _ ->
                performLeave()
            }
            cancelable(false)
        }.show()
    }
}
