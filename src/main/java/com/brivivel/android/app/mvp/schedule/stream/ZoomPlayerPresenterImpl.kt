/*
 * Presents a Zoom meeting stream to a view by turning ZoomProvider flows into view callbacks and
 * forwarding user actions to the provider. onAttach watches SDK initialization and SDK-level
 * errors. connect builds the target ZoomMeeting, cancels running child coroutines and subscribes
 * to state, video, error and event flows filtered to that meeting. Credential prompts that arrive
 * as errors are answered from the user profile or from a password the view supplies, and the
 * current state is then pushed to the view again. The meeting field and the passwordEntered flag
 * are shared by these paths, and rotation watching follows the camera state.
 */
package com.brivivel.android.app.mvp.schedule.stream

import android.content.ActivityNotFoundException
import android.content.Context

import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.providers.players.ZoomProvider
import com.brivivel.android.app.utils.DataUtils
import com.brivivel.android.app.utils.RotationWatchdog
import com.brivivel.zoom.MeetingVideoState
import com.brivivel.zoom.ZoomEmailHandlerImpl
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeeting
import com.brivivel.zoom.ZoomMeetingDataHandler
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomNameHandlerImpl
import com.brivivel.zoom.ZoomPasswordHandlerImpl
import com.brivivel.zoom.ZoomState
import com.brivivel.zoom.isSameMeeting
import com.brivivel.zoom.isSameRoomState
import com.brivivel.zoom.isSdkError
import com.brivivel.zoom.withCredentials

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ZoomPlayerPresenterImpl(
        private val context: Context,
        val zoomProvider: ZoomProvider,
        private val profileProvider: UserProfileProvider
) : BasePresenterKt<ZoomPlayerPresenter.View>(), ZoomPlayerPresenter {

    /**
     * Set only by connect. While it is null, isCurrent returns false, so every meeting-scoped
     * subscription drops all items until connect runs.
     */
    private var meeting: ZoomMeeting? = null

    /**
     * Reset on attach and on each join, and set by setMeetingPassword. The first password prompt
     * therefore sends true to the view, and a prompt after a submitted password sends false.
     */
    private var passwordEntered = false
    /**
     * Feeds device rotation into the provider. It is started and stopped by watchRotation and also
     * stopped in detachView.
     */
    private val rotationWatchdog = RotationWatchdog(context, zoomProvider::setDeviceRotation)

    // true when this meeting is the one the provider currently holds
    private fun ZoomMeeting?.isCurrent(): Boolean =
            this?.isSameMeeting(zoomProvider.zoomState.meeting) ?: false

    /**
     * Email and name handlers both retry with profile credentials and no password, while the
     * password handler defers to the view. Any other handler type is ignored.
     */
    private fun onMeetingDataRequired(handler: ZoomMeetingDataHandler) {
        when (handler) {
            is ZoomEmailHandlerImpl -> {
                // handle with user email
                resolveCredentialsError(null)
            }

            is ZoomNameHandlerImpl -> {
                // handle with user name
                resolveCredentialsError(null)
            }
            is ZoomPasswordHandlerImpl -> {
                // open password screen
                view?.onMeetingPasswordRequired(!passwordEntered)
            }
        }
    }

    /**
     * Errors are dropped when no view is attached. SdkNotInitialized uses this presenter's meeting
     * URL, while LoginRequired uses the provider's current meeting URL and then leaves the
     * meeting.
     */
    private fun onMeetingError(error: ZoomHelperError) {
        view?.let {
            when {
                error == ZoomHelperError.SdkNotInitialized -> {
                    it.onMeetingAuthRequired(meeting?.webUrl)
                }
                error == ZoomHelperError.LoginRequired -> {
                    it.onMeetingAuthRequired(zoomProvider.zoomState.meeting?.webUrl)
                    leave()
                }
                error is ZoomHelperError.MeetingUserDataMissing -> {
                    onMeetingDataRequired(error.handler)
                }
                error == ZoomHelperError.SdkJWTTokenExpired -> {
                    // expired token is not reported to the view
                }
                else -> {
                    it.onError(error)
                }
            }
        }
    }

    /**
     * Maps each meeting state to exactly one view callback. Because the when is returned as an
     * expression, the compiler requires a branch for every state, so a new state must be handled
     * here.
     */
    private fun onMeetingUpdated(view: ZoomPlayerPresenter.View, state: ZoomState) {

        val meetingState = state.meetingState

        return when (meetingState) {
            is ZoomMeetingState.InMeeting -> {
                view.onMeetingStateUpdated(state.room, meetingState)
            }
            ZoomMeetingState.Idle,
            ZoomMeetingState.Failed -> {
                view.onDisconnectedFromMeeting()
            }
            ZoomMeetingState.InWaitingRoom -> {
                val waitMsg = context.getString(R.string.zoom_meeting_waiting_room_message)
                // Waiting room and waiting for host share one callback and differ only in the
                // message and the boolean passed, false here and true below.
                view.onWaitingForMeeting(waitMsg, false)
            }
            ZoomMeetingState.WaitingForHost -> {
                val waitMsg = context.getString(R.string.zoom_meeting_wait_for_host_message)
                view.onWaitingForMeeting(waitMsg, true)
            }
            ZoomMeetingState.Connecting,
            ZoomMeetingState.Reconnecting -> {
                view.onConnectingTo(state.room)
            }
            ZoomMeetingState.Disconnecting -> {
                view.onDisconnectingFrom(state.room)
            }
        }
    }

    /**
     * Reads the meeting from the provider rather than from the meeting field. It does nothing if
     * the provider holds no meeting or if withCredentials returns null. The name comes from the
     * profile badge and the email from DataUtils.
     */
    private fun resolveCredentialsError(password: String?) {
        val meeting = zoomProvider.zoomState.meeting
        if (meeting != null) {
            val profile = profileProvider.profile()
            val name = profile?.badge()?.attrs()?.name()
            val email = DataUtils.retrieveEmail(profile)

            val meetingWithCredentials = meeting.withCredentials(
                    name = name,
                    email = email,
                    meetingPassword = password
            )

            if (meetingWithCredentials != null) {
                zoomProvider.resolveUserDataError(meetingWithCredentials)

                // Pushes the provider's state to the view at once instead of waiting for the next
                // flow emission.
                view?.let { onMeetingUpdated(it, zoomProvider.zoomState) }
            }
        }
    }

    /**
     * The state subscription passes only once the SDK is initialized and the provider reports
     * errors resolved. It also skips states that isSameRoomState treats as equal to the previous
     * one.
     */
    private fun subscribeOnMeetingUpdates() {
        val updates = zoomProvider.zoomUpdatesFlow()

        // connection state updates
        launchWithView(
                updates
                        .filter { it.isSDKInitialized && zoomProvider.errorsResolved() }
                        .filter { meeting.isCurrent() }
                        .distinctUntilChanged(ZoomState::isSameRoomState)
        ) { onMeetingUpdated(this, it) }

        // Only InMeeting states reach this collector, so rotation is re-evaluated on each video
        // state while the user is in the meeting.
        launchWithView(
                updates
                        .filter { it.isSDKInitialized }
                        .filter { meeting.isCurrent() }
                        .map { it.meetingState }
                        .filterIsInstance<ZoomMeetingState.InMeeting>()
                        .map { it.videoState }
        ) { watchRotation(it) }

        // error updates
        launchWithView(
                zoomProvider.zoomErrorsFlow()
                        .filter {
                            // SDK errors pass whatever the meeting is. Other errors need the
                            // current meeting. None is removed after distinctUntilChanged, so the
                            // sequence E, None, E reaches onMeetingError twice rather than once.
                            it.isSdkError() || meeting.isCurrent()
                        }
                        .distinctUntilChanged()
                        .filter { it !is ZoomHelperError.None }
        ) { onMeetingError(it) }

        // meeting events updates
        launchWithView(
                zoomProvider.zoomMeetingEventsFlow()
                        .filter { meeting.isCurrent() }
        ) { onMeetingEvent(it) }
    }

    /**
     * Watching runs only when video is enabled and the camera is on. Every other video state stops
     * it.
     */
    private fun watchRotation(videoState: MeetingVideoState) {
        if (videoState is MeetingVideoState.Enabled && videoState.cameraOn) {
            rotationWatchdog.startWatching()
        } else {
            rotationWatchdog.stopWatching()
        }
    }

    /**
     * Clearing the flag here makes the first password prompt after attaching report true.
     */
    override fun onAttach() {
        passwordEntered = false

        // Each change of the initialization flag is handled once. onEach calls initialize before
        // the collector sees a false value.
        launchWithView(
                zoomProvider.zoomUpdatesFlow()
                        .map { it.isSDKInitialized }
                        .distinctUntilChanged()
                        .onEach {
                            if (!it) {
                                zoomProvider.initialize()
                            }
                        }
        ) {
            // The true branch runs on each transition to initialized, including one following an
            // earlier false.
            if (it) onZoomInitialized()
            else onZoomInitialization()
        }

        // init zoom errors
        launchWithView(
                zoomProvider.zoomErrorsFlow()
                        .filter { it.isSdkError() }
                        .distinctUntilChanged()
                        .filter { it !is ZoomHelperError.None }
        ) { onMeetingError(it) }
    }

    /**
     * The meeting is replaced before resubscribing, so the new filters compare against this
     * stream's meeting.
     */
    override fun connect(stream: ZoomStream) {
        meeting = ZoomMeeting.create(
                id = stream.id,
                url = stream.url,
                allowLeaveBO = stream.settings.allowLeaveBreakout
        )

        // cancel running subscriptions
        coroutineContext.cancelChildren()

        // subscribe for updates
        subscribeOnMeetingUpdates()
    }

    override fun detachView() {
        super.detachView()
        // Stops the watchdog so rotation is not forwarded while no view is attached.
        rotationWatchdog.stopWatching()
    }

    /**
     * Does nothing until connect has set a meeting.
     */
    override fun join() {
        meeting?.let {
            join(it)
        }
    }

    override fun joinBreakout() {
        zoomProvider.joinBreakout()
    }

    override fun leave() {
        zoomProvider.leave()
    }

    override fun leaveBreakout() {
        zoomProvider.leaveBreakout()
    }

    override fun openChat() {
        zoomProvider.openChat()
    }

    override fun openQA() {
        zoomProvider.openQA()
    }

    override fun pauseMeetingMedia() {
        zoomProvider.pauseMicAndCamera()
    }

    override fun requestLeave() {
        zoomProvider.requestLeave()
    }

    override fun resolveError() {
        zoomProvider.resolveError()
    }

    override fun resolveEvent() {
        zoomProvider.resolveEvent()
    }

    override fun resumeMeetingMedia() {
        zoomProvider.resumeMicAndCamera()
    }

    override fun setMeetingPassword(password: String) {
        // Set before resolving, so a password prompt raised in response reports false to the view.
        passwordEntered = true
        resolveCredentialsError(password)
    }

    override fun setMicrophone(state: Boolean) {
        zoomProvider.setMicrophone(state)
    }

    override fun setSpeakers(state: Boolean) {
        zoomProvider.setSpeakers(state)
    }

    override fun setVideo(state: Boolean) {
        zoomProvider.setCamera(state)
    }

    private fun join(meeting: ZoomMeeting) {
        // Clearing the flag makes the first password prompt of a new join report true.
        passwordEntered = false

        runCatching {
            zoomProvider.join(meeting)
        }.onFailure {
            when (it) {
                is ActivityNotFoundException -> view?.onMeetingAuthRequired(meeting.webUrl)
            }
        }
    }
}
