/*
 * Connects the Zoom SDK to three conflated broadcast channels for state, errors and meeting
 * events, which it shares with one ZoomStateManager. initialize must run first: it creates the
 * notification helper and duration manager once and starts SDK initialization, whose callback
 * builds the meeting controller and connects the state watcher. Join, leave, pause and resume
 * check whether the SDK is initialized, call the meeting service and report the outcome to the
 * state manager. An error that needs user input stays in errorsChannel until resolveUserDataError
 * applies the updated meeting and clears it.
 */
package com.brivivel.zoom

import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

import us.zoom.sdk.MeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

object ZoomHelper {
    const val NOTIFICATION_ID = 4
    internal lateinit var notificationHelper: ZoomNotificationHelper

    private val zoomSDK: ZoomSDK = ZoomSDK.getInstance()
    /**
     * Seeded with the SDK's initialized flag at the moment this object is first accessed.
     */
    val stateChannel: ConflatedBroadcastChannel<ZoomState> =
        ConflatedBroadcastChannel(ZoomState(zoomSDK.isInitialized))
    val errorsChannel: ConflatedBroadcastChannel<ZoomHelperError> =
        ConflatedBroadcastChannel(ZoomHelperError.None)
    /**
     * Declared as a plain BroadcastChannel, but conflated, so subscribers get the latest event,
     * starting with None.
     */
    val eventsChannel: BroadcastChannel<ZoomMeetingEvent> =
        ConflatedBroadcastChannel(ZoomMeetingEvent.None)

    val nativeComponents = ZoomNativeComponents()
    internal val stateManager = ZoomStateManager(stateChannel, eventsChannel, errorsChannel)
    private val meetingStateWatcher = ZoomMeetingStateWatcher(stateManager)
    private val initializer = ZoomInitializer(stateManager, ::onInitialized)

    private lateinit var meetingDurationManager: MeetingDurationManager
    var meetingController: ZoomMeetingController? = null
        private set

    /**
     * Lifecycle's addObserver must run on the main thread, so the first access to ZoomHelper has
     * to happen there.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateWatcher())
    }

    private fun onInitialized() {
        // Skips setup when state already reports the SDK initialized, so no second controller is
        // built and the watcher is not connected again.
        if (stateChannel.value.isSDKInitialized) {
            return
        }

        val sdkService = zoomSDK.inMeetingService
        meetingController = ZoomMeetingController(stateManager, sdkService)
        meetingStateWatcher.connect()
    }

    fun initialize(
        context: Context,
        notificationProvider: ZoomNotificationHelper.Provider,
        jwtTokenProvider: () -> String?
    ) {
        // The first context and provider are kept; later calls reuse them.
        if (!this::notificationHelper.isInitialized) {
            notificationHelper = ZoomNotificationHelper(context, notificationProvider)
        }
        if (!this::meetingDurationManager.isInitialized) {
            meetingDurationManager = MeetingDurationManager(context)
        }

        // Delegated on every call, even when the helpers already exist.
        initializer.initialize(context, jwtTokenProvider)
    }

    private fun updateMeetingSettings() {
        ZoomCustomUIHealer.tweakUIMode()

        // Needs notificationHelper, so this only works after initialize.
        notificationHelper.updateNotification(zoomSDK.meetingSettingsHelper)
    }

    private fun isInMeeting(service: MeetingService): Boolean {
        return service.meetingStatus != MeetingStatus.MEETING_STATUS_IDLE
    }

    private fun isOtherMeetingRunning(meeting: ZoomMeeting): Boolean {
        return stateChannel.value.isOtherMeetingRunning(meeting)
    }

    fun resolveUserDataError(meeting: ZoomMeeting) {
        val error = errorsChannel.value
        // Any other error, including None, leaves everything unchanged.
        if (error !is ZoomHelperError.MeetingUserDataMissing) {
            return
        }

        stateManager.onMeeting(meeting)
        // Handlers of any other type apply nothing, but the error is still cleared below.
        when (error.handler) {
            is ZoomPasswordHandlerImpl -> error.handler.apply(meeting)
            is ZoomNameHandlerImpl -> error.handler.apply(meeting)
            is ZoomEmailHandlerImpl -> error.handler.apply(meeting)
        }

        clearError()
    }

    private fun <R> withMeetingService(block: MeetingService.() -> R): R? {
        return if (zoomSDK.isInitialized) {
            block(zoomSDK.meetingService)
        } else {
            return null
        }
    }

    fun join(meeting: ZoomMeeting) {
        if (!zoomSDK.isInitialized) {
            stateManager.onError(ZoomHelperError.SdkNotInitialized)
            return
        }

        val service = zoomSDK.meetingService
        // Recorded before branching, so both paths leave the requested meeting in state.
        stateManager.onMeeting(meeting)

        // With another meeting running, only d(true) is called: the new URL is not opened, and
        // error and event are kept.
        if (isOtherMeetingRunning(meeting)) {
            service.d(true)
        } else {
            clearError()
            clearEvent()
            updateMeetingSettings()

            service.f(meeting.webUrl)
            // Needs meetingDurationManager from initialize; the callback ends the meeting when the
            // watch fires.
            meetingDurationManager.startWatching(MeetingEndCallback)
        }
    }

    fun requestLeave() {
        // Only announces the request with the current room; leaveMeeting does the actual leave.
        stateManager.onEvent(ZoomMeetingEvent.LeaveRequested(stateChannel.value.room))
    }

    fun leaveMeeting() {
        // Local cleanup runs before the SDK check, so it happens even when the SDK is not
        // initialized.
        meetingDurationManager.stopWatching()
        stateManager.cancelRunningUpdates()
        stateManager.onRoom(ZoomRoom.Main())
        clearError()
        clearEvent()

        if (!zoomSDK.isInitialized) {
            stateManager.onError(ZoomHelperError.SdkNotInitialized)
            return
        }

        val service = zoomSDK.meetingService
        service.d(true)

        // When the service already shows idle, the state is set to idle here.
        if (!isInMeeting(service)) {
            stateManager.onStatus(MeetingStatus.MEETING_STATUS_IDLE)
        }

    }

    fun requestSystemPermission(permissionName: String) {
        stateManager.onEvent(ZoomMeetingEvent.UserPermissionRequested(permissionName))
    }

    fun pauseMeeting() {
        // Quietly does nothing without an initialized SDK or an active meeting.
        if (!zoomSDK.isInitialized) return
        val service = zoomSDK.meetingService
        if (isInMeeting(service)) {
            stateManager.onPause(service.a())
        }
    }

    fun resumeMeeting() {
        if (!zoomSDK.isInitialized) return
        val service = zoomSDK.meetingService
        if (isInMeeting(service)) {
            stateManager.onResume(service.a())
        }
    }

    fun clearError() {
        stateManager.onError(ZoomHelperError.None)
    }

    fun clearEvent() {
        stateManager.onEvent(ZoomMeetingEvent.None)
    }
}
