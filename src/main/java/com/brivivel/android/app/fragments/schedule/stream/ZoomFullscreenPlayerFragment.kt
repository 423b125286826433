/*
 * Full-screen meeting player. The fragment is the view for four presenters (session state,
 * floating window, meeting connection and view mode) and turns their callbacks into a spinner,
 * status texts, video views, a participant grid and control states. Presenters attach in onStart
 * and detach in onStop. In onStop, video rendering stops and the session may be handed to the
 * floating window, depending on a flag that back press, leaving and the permission prompt adjust.
 * The controls come from FullscreenZoomControls and forward to presenter calls, while errors,
 * prompts and leave confirmations appear as non-reusable MaterialDialogs. makeGone and makeVisible
 * at the end are shared visibility helpers that the inline player also calls.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.annotation.SuppressLint
import app.menu.adapters.FullscreenZoomControls
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.zoom.ZoomUserAdapter
import com.brivivel.android.app.adapters.zoom.ZoomUsersDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomViewModePresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.widget.SwitchView
import com.brivivel.android.app.widget.decorators.BetweenGridItemsDecoration
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.breakout
import com.brivivel.zoom.isInRoom
import com.brivivel.zoom.view.ZoomMainVideoView
import com.brivivel.zoom.view.ZoomUserView

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import org.threeten.bp.ZoneId

class ZoomFullscreenPlayerFragment :
        BaseAppFragmentKt(),
        ParametrizedFragment,
        AppStageInjectable,
        SessionPlayerPresenter.View,
        FloatingWindowPresenter.View,
        ZoomPlayerPresenter.View,
        ZoomViewModePresenter.View {

    override fun startInFullscreenMode() = true

    override fun getLayoutResource() = R.layout.fragment_zoom_player_fullscreen

    private val playerView: ZoomMainVideoView by bindView(R.id.zoom_player)
    private val playerOverlayLayout: ConstraintLayout by bindView(R.id.zoom_player_overlay_layout)
    private val myView: ZoomUserView by bindView(R.id.zoom_meeting_my_user)
    private val speakerView: ZoomUserView by bindView(R.id.zoom_meeting_speaker)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val progress: MaterialProgressView by bindView(R.id.progress)
    private val textMain: TextView by bindView(R.id.zoom_meeting_text_main)
    private val textSecondary: TextView by bindView(R.id.zoom_meeting_text_secondary)
    private val textBreakoutRoom: TextView by bindView(R.id.zoom_meeting_room_title)
    private val switchView: SwitchView by bindView(R.id.zoom_meeting_switch_view)

    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter
    @Inject lateinit var sessionPlayerPresenter: SessionPlayerPresenter
    @Inject lateinit var presenter: ZoomPlayerPresenter
    @Inject lateinit var modePresenter: ZoomViewModePresenter

    /**
     * Assigned in onViewCreated. The click and touch listeners and onDestroyView use it, so none
     * of them may run before that point.
     */
    private lateinit var controlsManager: PlayerControlsManager
    /**
     * Last session reported by onCurrentSessionState, and null until the first report. onStop and
     * onSessionLive only act on the floating window when it is set.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null

    private val meetingPermissionsHelper = MeetingPermissionsHelper()
    private val usersAdapter = ZoomUserAdapter()
    /**
     * Starts true. onBackPressed overwrites it with the launch parameter, and leaveAndClose and
     * openPermissionPrompt clear it, so onStop then skips the floating window.
     */
    private val showDetachedOnStop = AtomicBoolean(true)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved view mode is restored only on recreation. A fresh start keeps whatever mode
        // modePresenter already holds.
        if (savedInstanceState != null) {
            modePresenter.restoreMode(savedInstanceState)
        }

        view.setOnClickListener {
            controlsManager.toggleControls()
        }

        // A finger-up on the grid toggles the controls. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                controlsManager.toggleControls()
            }

            false
        }

        // onShowControls receives the controls' visibility so the system bars can follow it.
        controlsManager = FullscreenZoomControls(playerOverlayLayout, ::onShowControls).apply {

            // Join does not connect directly. It asks the session presenter to make the current
            // session live, and connecting happens from the session callbacks.
            onJoinClick = sessionPlayerPresenter::tryCurrentSessionLive

            onPasswordSubmitted = presenter::setMeetingPassword

            leaveButton.setOnClickListener {
                presenter.requestLeave()
            }

            collapseButton.setOnClickListener {
                closeFragment()
            }

            // isChecked is read at click time: checked joins the breakout room and unchecked
            // leaves it.
            roomToggle.setOnClickListener {
                if (roomToggle.isChecked) {
                    presenter.joinBreakout()
                } else {
                    presenter.leaveBreakout()
                }
            }

            toolbar.setOnMenuItemClickListener { item ->
                onMeetingControlClick(item)
            }

            switchView.onSelectView = modePresenter::chooseMode
        }

        recyclerView.run {
            // The column count is fixed when the view is created: 4 in landscape, 2 otherwise. It
            // is recomputed only when onViewCreated runs again.
            val cols = if (isLandscape) 4 else 2

            layoutManager = GridLayoutManager(context, cols)
            adapter = usersAdapter

            // The 16 dp gap is converted to pixels for the grid decoration.
            val spacing = 16.dpToPx()
            addItemDecoration(BetweenGridItemsDecoration(spacing, true))
        }

        // When permissions are granted, the camera or microphone is turned on.
        // onExplainPermissions opens the explanation screen through openPermissionPrompt.
        meetingPermissionsHelper.apply {
            onCameraGranted = {
                presenter.setVideo(true)
            }

            onMicrophoneGranted = {
                presenter.setMicrophone(true)
            }

            onExplainPermissions = {
                openPermissionPrompt(it)
            }
        }
    }

    /**
     * Content is laid out behind a transparent navigation bar, and the screen is kept awake while
     * this window is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.apply {
            window.navigationBarColor = Color.TRANSPARENT
            // These layout flags only let the content draw under the bars. Actually hiding the
            // bars is left to onShowControls.
            updateSystemUiVisibility {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper consumes results that come from its own explanation screen; every other
        // result goes to the base class.
        if (!meetingPermissionsHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()

        // All four presenters attach here. onStop detaches them, mode and meeting presenters first
        // and floating window and session presenters last.
        floatingWindowPresenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
        presenter.attachView(this)
        modePresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()

        playerView.onResume()
        myView.onResume()
        speakerView.onResume()
        recyclerView.onResume()

        // After recreation, a mode sheet may already be on screen with no live click callback, so
        // it is re-pointed at this instance's modePresenter. fragmentManager is non-null while
        // resumed.
        PlayerViewModeBottomSheet.find(fragmentManager!!)
                ?.onItemClick = modePresenter::selectMode
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        modePresenter.saveMode(outState)
    }

    override fun onPause() {
        // Runs before any view pauses and before super.onPause.
        floatingWindowPresenter.prepareForShowing()

        // The grid's user cells are paused through the RecyclerView extension below, along with
        // the main, own and speaker views.
        playerView.onPause()
        myView.onPause()
        speakerView.onPause()
        recyclerView.onPause()

        super.onPause()
    }

    override fun onStop() {
        modePresenter.detachView()
        presenter.detachView()

        // The meeting and mode presenters are already detached here, so the views are cleared
        // after they stop being driven.
        stopRenderingVideo()

        // The floating window takes over only if three things hold: the flag is still set, the
        // activity is not changing configuration, and a session is known.
        if (showDetachedOnStop.get() && !baseActivity.isChangingConfigurations) {
            sessionInfo?.let { floatingWindowPresenter.show(it) }
        }

        floatingWindowPresenter.detachView()
        sessionPlayerPresenter.detachView()

        super.onStop()
    }

    override fun onDestroyView() {
        // Releases the controls bound to this view; onViewCreated builds new ones.
        controlsManager.destroy()
        super.onDestroyView()
    }

    /**
     * Reads the launch parameters so that this back press decides whether onStop shows the
     * floating window. A missing argument bundle or params entry throws IllegalStateException, and
     * params of another type fail the cast.
     */
    override fun onBackPressed(): Boolean {
        stopRenderingVideo()
        val args = checkNotNull(arguments) { "Fragment arguments is empty" }
        val params = checkNotNull(args.getParcelable<ContentParams>("content_params")) { "Parameters not found" }.let { it as StreamPlayerParams }
        showDetachedOnStop.set(params.detachOnClose)

        return super.onBackPressed()
    }

    /**
     * The session is stored first because onSessionLive reads sessionInfo to connect or close.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        this.sessionInfo = sessionInfo
        onSessionLive(isLive)
    }

    /**
     * A call in progress or another live session closes this screen at once, without the
     * confirmation dialogs the inline player shows.
     */
    override fun onCallInProgress(callee: Attendee) = closeFragment()
    override fun onAnotherSessionLive() = closeFragment()
    override fun onCurrentSessionMadeLive() = onSessionLive(true)

    /**
     * modeSwitchEnabled is true when participantsCount is above zero or someone shares a screen.
     * For example, 0 participants with sharingUserId 7 still enables it.
     */
    override fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting) {
        progress.hide()
        makeGone(textMain, textSecondary)

        updateBreakoutRoomTitle(room.breakout())

        controlsManager.toState(
                PlayerControlsState.InZoomMeeting(
                        audioState = state.audioState,
                        videoState = state.videoState,
                        breakoutState = room.breakout().state,
                        chatEnabled = state.chatEnabled,
                        qaEnabled = state.qaEnabled,
                        modeSwitchEnabled = state.participantsCount > 0 || state.sharingUserId != null,
                        inLandscape = isLandscape))
    }

    /**
     * A first request shows the password field in the controls. A later one means the last
     * password was rejected: a non-cancelable dialog says so and brings the field back when it is
     * dismissed.
     */
    override fun onMeetingPasswordRequired(firstAttempt: Boolean) {
        progress.hide()
        makeGone(textMain, textSecondary)

        if (firstAttempt) {
            controlsManager.toState(PlayerControlsState.MeetingPassword)
        } else {
            MaterialDialog.Builder(context!!).run {
                title(R.string.zoom_dialog_incorrect_password_title)
                content(R.string.zoom_dialog_incorrect_password_message)
                negativeText(R.string.close)
                dismissListener { controlsManager.toState(PlayerControlsState.MeetingPassword) }
                cancelable(false)

                show()
            }
        }
    }

    /**
     * The error and the live session are cleared before the dialog appears. Cancel only closes the
     * dialog and keeps this screen. Sign-in opens loginUrl when it is non-null and closes the
     * fragment in either case.
     */
    override fun onMeetingAuthRequired(loginUrl: String?) {
        presenter.resolveError()
        sessionPlayerPresenter.clearLiveSession()

        MaterialDialog.Builder(context!!).run {
            title(R.string.zoom_dialog_authorization_required_title)
            content(R.string.zoom_dialog_authorization_required_message)
            positiveText(R.string.sign_in_to_zoom)
            negativeText(android.R.string.cancel)
            onPositive { _, _ ->
                loginUrl?.let { IntentUtils.openBrowser(this@ZoomFullscreenPlayerFragment.context, it) }
                closeFragment()
            }
            cancelable(false)

            show()
        }
    }

    /**
     * resolveEvent runs before the branch, so every event is marked handled, including those that
     * show no dialog.
     */
    override fun onMeetingEvent(event: ZoomMeetingEvent) {
        MaterialDialog.Builder(context!!).run {
            presenter.resolveEvent()

            when (event) {
                ZoomMeetingEvent.EnableMicrophoneAsked -> {
                    applyDialogTexts(R.string.zoom_dialog_ask_unmute_title,
                                     R.string.zoom_dialog_ask_unmute_message,
                                     R.string.later)
                    negativeColor(ContextCompat.getColor(context, R.color.salmon))
                    positiveText(R.string.unmute)
                    onPositive { _, _ -> presenter.setMicrophone(true) }

                    show()
                }

                ZoomMeetingEvent.EnableCameraAsked -> {
                    applyDialogTexts(R.string.zoom_dialog_ask_video_title,
                                     R.string.zoom_dialog_ask_video_message,
                                     R.string.later)
                    negativeColor(ContextCompat.getColor(context, R.color.salmon))
                    positiveText(R.string.start_video)
                    onPositive { _, _ -> presenter.setVideo(true) }

                    show()
                }

                // The only button clears the live session and closes the screen, and the dialog
                // cannot be cancelled around it.
                ZoomMeetingEvent.MeetingFinished -> {
                    title(R.string.zoom_dialog_session_ended_title)
                    content(R.string.zoom_dialog_session_ended_message)
                    negativeText(R.string.close)
                    onNegative { _, _ -> clearLiveAndClose() }
                    cancelable(false)

                    show()
                }

                is ZoomMeetingEvent.UserPermissionRequested -> {
                    // Grants come back through onCameraGranted or onMicrophoneGranted, which were
                    // set in onViewCreated.
                    meetingPermissionsHelper.requestPermission(context, event.systemPermissionName)
                }

                is ZoomMeetingEvent.LeaveRequested -> {
                    // onLeave chooses between the breakout dialog and the plain leave dialog.
                    onLeave(event.room)
                }

                else -> Unit
            }
        }
    }

    /**
     * Disconnecting and connecting look the same: spinner, a transition text for breakout moves,
     * no video and connecting controls.
     */
    override fun onDisconnectingFrom(room: ZoomRoom) {
        progress.show()
        onTransition(room)

        stopRenderingVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    override fun onConnectingTo(room: ZoomRoom) {
        progress.show()
        onTransition(room)

        stopRenderingVideo()
        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    /**
     * The secondary line shows the session's local start time only when showSessionTime is true
     * and a session is known; otherwise it is hidden. Its drawable is cleared because
     * showBreakoutTransition may have set a room icon.
     */
    override fun onWaitingForMeeting(message: String, showSessionTime: Boolean) {
        progress.hide()

        textMain.run {
            text = message
            visibility = View.VISIBLE
        }

        textSecondary.run {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            val desc = (if (showSessionTime) sessionInfo else null)?.let(::getWaitSessionMessage)
            when (desc) {
                null -> visibility = View.GONE
                else -> {
                    text = desc
                    visibility = View.VISIBLE
                }
            }
        }

        controlsManager.toState(PlayerControlsState.MeetingConnecting)
    }

    /**
     * Back to the joinable state with no status texts.
     */
    override fun onDisconnectedFromMeeting() {
        progress.hide()
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)
    }

    override fun onUserGalleryUpdated(diffEvaluator: ZoomUsersDiffEvaluator) {
        usersAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(usersAdapter)
    }

    /**
     * Speaker view drops the grid: the adapter is emptied and child views removed, so no user
     * cells stay bound. The main player is left as it is.
     */
    override fun onSpeakerView() {
        switchView.selectedItem = ViewMode.SpeakerView
        usersAdapter.swap(emptyList())
        recyclerView.run {
            removeAllViews()
            visibility = View.GONE
        }
    }

    /**
     * Gallery hides the main, own and speaker views. It then asks modePresenter to rebuild the
     * grid from the adapter's current items.
     */
    override fun onGalleryView(galleryView: ViewMode.GalleryView) {
        switchView.selectedItem = galleryView

        playerView.hideVideo()
        myView.hideUser()
        speakerView.hideUser()
        recyclerView.visibility = View.VISIBLE

        modePresenter.updateUserGallery(usersAdapter.items)
    }

    /**
     * Slides keep the main player but clear the own and speaker views and the grid.
     */
    override fun onSlidesView() {
        switchView.selectedItem = ViewMode.SlidesView

        speakerView.hideUser()
        myView.hideUser()
        usersAdapter.swap(emptyList())
        recyclerView.run {
            removeAllViews()
            visibility = View.GONE
        }
    }

    /**
     * null hides the own tile; otherwise the tile is labelled with the "you" string.
     */
    override fun onMyUserUpdated(myUserId: Long?) {
        if (myUserId != null) {
            myView.showUser(myUserId, getString(R.string.you))
        } else {
            myView.hideUser()
        }
    }

    override fun onActiveUserUpdated(activeUserId: Long?) {
        if (activeUserId != null) {
            speakerView.showUser(activeUserId)
        } else {
            speakerView.hideUser()
        }
    }

    /**
     * A sharer id shows that user's screen. null switches the main view back to showActive.
     */
    override fun onSharingUserUpdated(sharingUserId: Long?) {
        if (sharingUserId != null) {
            playerView.showSharedScreen(sharingUserId)
        } else {
            playerView.showActive()
        }
    }

    /**
     * Opens the mode sheet and hooks up its clicks. onResume re-hooks them if the sheet survives
     * recreation.
     */
    override fun onShowModeChooser(items: ArrayList<PlayerViewModeItem>) {
        PlayerViewModeBottomSheet.show(fragmentManager!!, items).apply {
            onItemClick = modePresenter::selectMode
        }
    }

    /**
     * This is the only state with NotInitialized controls, and it lasts until onZoomInitialized.
     */
    override fun onZoomInitialization() {
        progress.show()
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.NotInitialized)
    }

    /**
     * Once initialization finishes, the controls allow joining, and the session presenter is asked
     * for the current session state.
     */
    override fun onZoomInitialized() {
        progress.hide()
        makeGone(textMain, textSecondary)
        controlsManager.toState(PlayerControlsState.MeetingAvailable)

        sessionPlayerPresenter.checkCurrentSessionState()
    }

    /**
     * The texts match showZoomMeetingError, but the dismissals are wired here. Retry resolves the
     * error and tries the session live again. The negative button, which is Cancel in the retry
     * case, resolves the error, leaves the meeting and closes the screen.
     */
    override fun onError(error: ZoomHelperError) {
        MaterialDialog.Builder(context!!).run {
            when (error) {
                ZoomHelperError.MeetingTimeout, ZoomHelperError.FreeMeetingEnded -> {
                    title(R.string.zoom_dialog_timeout_title)
                    content(R.string.zoom_dialog_timeout_message)
                    negativeText(android.R.string.cancel)
                    positiveText(R.string.try_again)
                    onPositive { _, _ ->
                        presenter.resolveError()
                        sessionPlayerPresenter.tryCurrentSessionLive()
                    }
                }

                ZoomHelperError.MeetingUserBanned ->
                    this.applyDialogTexts(R.string.zoom_dialog_rejoin_title,
                                          R.string.zoom_dialog_rejoin_message,
                                          R.string.close)

                ZoomHelperError.MeetingLoginError ->
                    this.applyDialogTexts(R.string.zoom_dialog_login_error_title,
                                          R.string.zoom_dialog_login_error_message,
                                          R.string.close)

                ZoomHelperError.MeetingUnavailable ->
                    this.applyDialogTexts(R.string.zoom_dialog_session_unavailable_title,
                                          R.string.zoom_dialog_session_unavailable_message,
                                          R.string.close)

                ZoomHelperError.MeetingFull ->
                    this.applyDialogTexts(R.string.zoom_dialog_session_full_title,
                                          R.string.zoom_dialog_session_full_message,
                                          R.string.close)

                ZoomHelperError.MeetingEndedByHost ->
                    this.applyDialogTexts(R.string.zoom_dialog_session_ended_title,
                                          R.string.zoom_dialog_session_ended_message,
                                          R.string.close)

                else ->
                    this.applyDialogTexts(R.string.something_went_wrong,
                                          R.string.zoom_dialog_general_error,
                                          R.string.close)
            }

            onNegative { _, _ ->
                presenter.resolveError()
                leaveAndClose()
            }
            cancelable(false)

            show()
        }
    }

    /**
     * The live session is cleared before the fragment closes.
     */
    private fun clearLiveAndClose() {
        sessionPlayerPresenter.clearLiveSession()
        closeFragment()
    }

    /**
     * The session start is taken relative to the device's default zone and formatted as local time
     * into the wait message.
     */
    private fun getWaitSessionMessage(sessionInfo: LiveStreamInfo.VirtualSession): CharSequence {
        return getString(R.string.zoom_meeting_wait_for_host_description,
                         TimeUtils.formatLocalTime(context, sessionInfo.session.startTimeRelativeTo(ZoneId.systemDefault())))
    }

    /**
     * Leaves the meeting and clears the flag so onStop does not hand the session to the floating
     * window, then clears the live session and closes.
     */
    private fun leaveAndClose() {
        presenter.leave()
        showDetachedOnStop.set(false)
        clearLiveAndClose()
    }

    /**
     * Any menu tap first forces the controls to show. Toggles pass the opposite of the item's
     * checked state: for example, a checked microphone item requests setMicrophone(false). Unknown
     * ids return false so default menu handling runs.
     */
    private fun onMeetingControlClick(item: MenuItem): Boolean {
        controlsManager.switchAppearance(ControlsAppearance.SHOWN)

        return when (item.itemId) {
            R.id.zoom_meeting_control_qa -> {
                presenter.openQA()
                true
            }

            R.id.zoom_meeting_control_chat -> {
                presenter.openChat()
                true
            }

            R.id.zoom_meeting_control_speakers -> {
                presenter.setSpeakers(!item.isChecked)
                true
            }

            R.id.zoom_meeting_control_microphone -> {
                presenter.setMicrophone(!item.isChecked)
                true
            }

            R.id.zoom_meeting_control_camera -> {
                presenter.setVideo(!item.isChecked)
                true
            }

            else -> false
        }
    }

    /**
     * Connects only when the session is live and its stream is a ZoomStream. The floating window
     * for that session is hidden and the player type set to fullscreen first. Every other case
     * closes the screen.
     */
    private fun onSessionLive(isLive: Boolean) {
        val stream = sessionInfo.getStream()
        if (isLive && stream is ZoomStream) {
            sessionInfo?.let { floatingWindowPresenter.hide(it) }
            sessionPlayerPresenter.updatePlayerType(PlayerType.FULLSCREEN)
            presenter.connect(stream)
        } else {
            closeFragment()
        }
    }

    private fun onLeave(room: ZoomRoom) {
        MaterialDialog.Builder(context!!).run {
            // The breakout choice appears only in landscape while in a room. Otherwise, including
            // portrait inside a room, the plain leave dialog appears. Only the breakout dialog can
            // be cancelled with back or an outside tap.
            if (room.breakout().state == MeetingBreakoutState.IN_ROOM && isLandscape) {
                title(R.string.zoom_dialog_leave_breakout_title)
                content(R.string.zoom_dialog_leave_breakout_message)
                positiveText(R.string.leave_breakout_room)
                positiveColor(ContextCompat.getColor(context, R.color.salmon))
                negativeText(R.string.leave_session)
                negativeColor(ContextCompat.getColor(context, R.color.salmon))
                neutralText(android.R.string.cancel)
                onPositive { _, _ -> presenter.leaveBreakout() }
                onNegative { _, _ -> leaveAndClose() }
                cancelable(true)

                show()
            } else {
                title(R.string.zoom_dialog_leave_session_title)
                content(R.string.zoom_dialog_leave_session_message)
                positiveText(R.string.leave)
                positiveColor(ContextCompat.getColor(context, R.color.salmon))
                negativeText(android.R.string.cancel)
                onPositive { _, _ -> leaveAndClose() }
                cancelable(false)

                show()
            }
        }
    }

    /**
     * Works on three flags of the decor view: fullscreen, hide navigation and immersive sticky.
     * Hiding ORs them in, and showing XORs them, which clears flags that the last hide set.
     */
    private fun onShowControls(show: Boolean) {
        activity?.apply {
            val view = window.decorView
            var visibility = view.systemUiVisibility

            listOf(View.SYSTEM_UI_FLAG_FULLSCREEN, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).forEach {
                visibility = when (show) {
                    true -> visibility xor it
                    else -> visibility or it
                }
            }

            view.systemUiVisibility = visibility
        }
    }

    private fun updateBreakoutRoomTitle(breakout: ZoomRoom.Breakout) {
        if (breakout.state.isInRoom()) {
            textBreakoutRoom.run {
                text = breakout.name
                visibility = View.VISIBLE
            }
        } else {
            textBreakoutRoom.visibility = View.GONE
        }
    }

    /**
     * Entering or leaving a breakout room shows a transition message with the room name; any other
     * state clears both texts.
     */
    private fun onTransition(room: ZoomRoom) = when (room.breakout().state) {
        MeetingBreakoutState.ENTERING -> showBreakoutTransition(R.string.zoom_meeting_breakout_in_message, room)
        MeetingBreakoutState.LEAVING -> showBreakoutTransition(R.string.zoom_meeting_breakout_out_message, room)
        else -> makeGone(textMain, textSecondary)
    }

    private fun showBreakoutTransition(message: Int, room: ZoomRoom) {
        textMain.setText(message)

        textSecondary.run {
            this.text = room.breakout().name
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room, 0, 0, 0)
        }

        makeVisible(textMain, textSecondary)
    }

    /**
     * The flag is cleared first so onStop keeps the session out of the floating window while the
     * explanation screen is on top. runCatching drops any exception from the switch.
     */
    private fun openPermissionPrompt(config: PermissionsParams) {
        contentSwitcher().runCatching {

            showDetachedOnStop.set(false)
            switchContent(SwitcherParams.create(ContentTypes.EXPLAIN_PERMISSIONS, config, requestCode = ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT))
        }
    }

    /**
     * Sets the title, message and negative text for the dialogs that need no extra buttons.
     */
    private fun MaterialDialog.Builder.applyDialogTexts(titleRes: Int, contentRes: Int, negativeTextRes: Int) {
        title(titleRes)
        content(contentRes)
        negativeText(negativeTextRes)
    }

    /**
     * Called on connect, disconnect, back press and onStop. It clears every video surface and
     * empties the grid so no user cell stays bound.
     */
    private fun stopRenderingVideo() {
        playerView.hideVideo()
        myView.hideUser()
        speakerView.hideUser()
        usersAdapter.swap(emptyList())
        recyclerView.run {
            removeAllViews()
            visibility = View.GONE
        }
    }

    /**
     * Passes the lifecycle to the grid's attached user cells; recycled cells are not children and
     * are not reached.
     */
    private fun RecyclerView.onResume() = children.filterIsInstance<ZoomUserView>().forEach(ZoomUserView::onResume)
    private fun RecyclerView.onPause() = children.filterIsInstance<ZoomUserView>().forEach(ZoomUserView::onPause)

    /**
     * Read on each use, so it reflects the current configuration.
     */
    private val isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * fn receives the current flags and its result replaces them. The caller in onActivityCreated
     * ignores the input and sets exactly three layout flags.
     */
    private inline fun Activity.updateSystemUiVisibility(fn: (Int) -> Int) {
        window.decorView.run {
            systemUiVisibility = fn(systemUiVisibility)
        }
    }
}

/**
 * Also used by the inline player; with no arguments it does nothing.
 */
fun makeGone(vararg views: View) {
    for (view in views) {
        view.visibility = View.GONE
    }
}

fun makeVisible(vararg views: View) {
    for (view in views) {
        view.visibility = View.VISIBLE
    }
}
