/*
 * Shows a Zoom meeting's main video in a floating window, acting as window content and as the view
 * for a Zoom player presenter and a session presenter. onCreate inflates the layout and attaches
 * both presenters. Session state either closes the window or stores the session, marks the player
 * DETACHED and connects to its Zoom stream. Later presenter callbacks switch between the progress
 * view and the video: shared screen or active speaker while in the meeting, and a close on
 * disconnect. Password, auth, error and meeting-event callbacks send the user to the fullscreen
 * player.
 */
package com.brivivel.android.app.floatingwindow.players

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.data.reductor.meta.getStream
import com.brivivel.android.app.floatingwindow.WindowContent
import com.brivivel.android.app.floatingwindow.WindowGestureHelper
import com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.view.ZoomMainVideoView
import javax.inject.Inject

/**
 * Each helper sets every given view's visibility; with no arguments it does nothing.
 */
fun makeGone(vararg views: View) = views.forEach { it.visibility = View.GONE }
fun makeVisible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

/**
 * The floating window's Zoom player: it shows the meeting's main video, as the inline and
 * fullscreen Zoom players do, and hands every dialog-worthy state to the fullscreen player.
 */
class ZoomFloatingPlayer(
    private val context: Context,
    private val eventId: String?
) : WindowContent,
    ZoomPlayerPresenter.View,
    SessionPlayerPresenter.View {

    override var onDrag: ((Int, Int) -> Unit)? = null
    override var onClose: (() -> Unit)? = null
    override var onTitleUpdated: ((CharSequence) -> Unit)? = null
    override var onRequestFocus: ((Boolean) -> Unit)? = null
    override var onExpand: ((Boolean) -> Unit)? = null
    override var onFullscreen: ((Intent) -> Unit)? = null

    /**
     * Written only by onExpanded; a double tap asks the host for the opposite value.
     */
    private var expanded: Boolean = false

    private lateinit var playerView: ZoomMainVideoView
    private lateinit var progress: MaterialProgressView

    private val gestureHelper = WindowGestureHelper(context)

    @Inject
    lateinit var presenter: ZoomPlayerPresenter

    @Inject
    lateinit var sessionPlayerPresenter: SessionPlayerPresenter

    /**
     * Assigned only when a live Zoom session is accepted and never cleared, so onResume stops
     * re-checking session state after that.
     */
    private var sessionInfo: LiveStreamInfo.VirtualSession? = null

    private fun enterFullscreen() {
        val fragment = ContentSwitcherCompat.asFragment(
            StreamPlayerParams(),
            ZoomFullscreenPlayerFragment::class.java
        )
        // Uses the same flags as the web player: a new task, plus reuse of an existing instance
        // through CLEAR_TOP and SINGLE_TOP.
        val intent = FullScreenActivity.intent(
            context,
            context.getString(R.string.builder_app_id),
            eventId,
            fragment
        ).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        onFullscreen?.invoke(intent)
    }

    private fun onViewCreated(v: View) {
        playerView = v.findViewById(R.id.zoom_player)
        progress = v.findViewById(R.id.progress)

        // Each handler returns true to consume the gesture; double tap leaves expanded to be
        // changed by onExpanded.
        gestureHelper.onLongPress = { enterFullscreen(); true }
        gestureHelper.onDoubleTap = { onExpand?.invoke(!expanded); true }
        gestureHelper.onDrag = { x, y -> onDrag?.invoke(x, y) }
        gestureHelper.attach(playerView)

        // Both presenters attach once here and detach only in onDestroy; pausing leaves them
        // attached.
        presenter.attachView(this)
        sessionPlayerPresenter.attachView(this)
    }

    override fun onCreate(parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.floating_view_zoom_player, parent, false)
            .apply { onViewCreated(this) }
    }

    /**
     * For example, a live session with a WebStream, or any non-live session, closes the window. A
     * live ZoomStream keeps the window and starts the connection.
     */
    override fun onCurrentSessionState(sessionInfo: LiveStreamInfo.VirtualSession?, isLive: Boolean) {
        val stream = sessionInfo.getStream()
        if (!isLive || stream !is ZoomStream) {
            onClose?.invoke()
        } else {
            sessionInfo?.let { onTitleUpdated?.invoke(it.session.title()) }
            this.sessionInfo = sessionInfo
            sessionPlayerPresenter.updatePlayerType(PlayerType.DETACHED)
            // stream is smart-cast to ZoomStream by the check above.
            presenter.connect(stream)
        }
    }

    override fun onCloseSelf() {
        presenter.leave()
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    /**
     * The gestures and video are released before both presenters detach.
     */
    override fun onDestroy() {
        super<WindowContent>.onDestroy()
        gestureHelper.detach(playerView)
        playerView.hideVideo()
        presenter.detachView()
        sessionPlayerPresenter.detachView()
    }

    override fun onExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Only the video view pauses; the presenters keep receiving callbacks.
     */
    override fun onPause(finishing: Boolean) {
        playerView.onPause()
    }

    /**
     * The session state is requested only until a session has been stored: the first resume asks,
     * and later resumes after a connection do not.
     */
    override fun onResume() {
        playerView.onResume()
        if (sessionInfo == null) {
            sessionPlayerPresenter.checkCurrentSessionState()
        }
    }

    override fun onZoomInitialization() {
        progress.show()
    }

    /**
     * Initialization finishing triggers another session check, so connect can follow from here as
     * well as from onResume.
     */
    override fun onZoomInitialized() {
        progress.hide()
        sessionPlayerPresenter.checkCurrentSessionState()
    }

    /**
     * The fullscreen player handles the password prompt; firstAttempt is not used here.
     */
    override fun onMeetingPasswordRequired(firstAttempt: Boolean) {
        enterFullscreen()
    }

    override fun onMeetingAuthRequired(loginUrl: String?) {
        enterFullscreen()
    }

    /**
     * The error is not shown here; the fullscreen player is opened instead.
     */
    override fun onError(error: ZoomHelperError) {
        enterFullscreen()
    }

    override fun onMeetingEvent(event: ZoomMeetingEvent) {
        enterFullscreen()
    }

    /**
     * A non-null sharingUserId shows that user's shared screen; otherwise the active video is
     * shown.
     */
    override fun onMeetingStateUpdated(room: ZoomRoom, state: ZoomMeetingState.InMeeting) {
        progress.hide()
        state.sharingUserId
            ?.let { playerView.showSharedScreen(it) }
            ?: playerView.showActive()
    }

    /**
     * Unlike onCloseSelf, this does not call presenter.leave; it clears the live session and
     * closes.
     */
    override fun onDisconnectedFromMeeting() {
        progress.hide()
        playerView.hideVideo()
        sessionPlayerPresenter.clearLiveSession()
        onClose?.invoke()
    }

    override fun onWaitingForMeeting(message: String, showSessionTime: Boolean) {
        progress.hide()
    }

    /**
     * While connecting or disconnecting, the spinner shows and the video hides.
     */
    override fun onConnectingTo(room: ZoomRoom) {
        progress.show()
        playerView.hideVideo()
    }

    override fun onDisconnectingFrom(room: ZoomRoom) {
        progress.show()
        playerView.hideVideo()
    }

    override fun onAnotherSessionLive() {
    }

    override fun onCurrentSessionMadeLive() {
    }

    override fun onCallInProgress(callee: Attendee) {
    }
}
