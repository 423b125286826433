/*
 * Gives the app control of Zoom meetings through the ZoomHelper singleton, using a token fetched
 * from the stream API. initialize clears any stale error, fetches the JWT, and passes the helper a
 * notification provider and a token supplier. State, errors and meeting events are read from the
 * helper's channels, and the error and event slots are cleared explicitly through the resolve
 * methods. Microphone, camera, speaker, breakout and rotation calls go to the active meeting
 * controller and do nothing when there is none.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.brivivel.android.app.providers.players

import android.Manifest
import android.content.Context
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.StreamApi
import com.brivivel.android.app.utils.await
import com.brivivel.android.app.utils.permissions.hasPermission
import com.brivivel.android.app.utils.stream.zoom.ZoomNotificationProvider
import com.brivivel.zoom.ZoomHelper
import com.brivivel.zoom.ZoomHelperError
import com.brivivel.zoom.ZoomMeeting
import com.brivivel.zoom.ZoomMeetingEvent
import com.brivivel.zoom.ZoomState
import com.yheriatovych.reductor.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter

class ZoomProvider(
    private val context: Context,
    private val liveStreamCursor: Cursor<LiveStreamState>,
    rpcApi: RpcApi
) {

    suspend fun initialize() {
        resolveError()

        // A failed token request is logged and turned into null, so initialization still goes
        // ahead. The supplier passed to ZoomHelper below then yields a null token.
        val zoomJwt = runCatching { streamApi.fetchZoomToken().await() }
            .onFailure {
                timber.log.Timber.w(it, "Unable to receive Zoom JWT Token")
            }
            .getOrNull()

        val notificationProvider = ZoomNotificationProvider(context, liveStreamCursor)

        ZoomHelper.initialize(context, notificationProvider) { zoomJwt?.token }
    }

    val zoomState: ZoomState
        get() = ZoomHelper.stateChannel.value

    fun zoomUpdatesFlow(): Flow<ZoomState> =
        ZoomHelper.stateChannel.asFlow()

    fun zoomErrorsFlow(): Flow<ZoomHelperError> =
        ZoomHelper.errorsChannel.asFlow()

    fun zoomMeetingEventsFlow(): Flow<ZoomMeetingEvent> =
        ZoomHelper.eventsChannel.asFlow().filter { it !is ZoomMeetingEvent.None }

    fun join(meeting: ZoomMeeting) {
        ZoomHelper.join(meeting)
    }

    fun pauseMicAndCamera() {
        ZoomHelper.pauseMeeting()
    }

    fun resumeMicAndCamera() {
        ZoomHelper.resumeMeeting()
    }

    fun setCamera(enabled: Boolean) {
        // Without camera permission the setting is not applied and only the system permission
        // request is made. The caller must repeat the call once permission is granted.
        if (context.hasPermission(Manifest.permission.CAMERA)) {
            ZoomHelper.meetingController?.setVideo(enabled)
        } else {
            ZoomHelper.requestSystemPermission(Manifest.permission.CAMERA)
        }
    }

    fun setDeviceRotation(rotation: Int) {
        ZoomHelper.meetingController?.setVideoRotation(rotation)
    }

    fun setMicrophone(enabled: Boolean) {
        // Same rule as setCamera: without RECORD_AUDIO the microphone is left unchanged and a
        // permission request is made instead.
        if (context.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            ZoomHelper.meetingController?.setMicrophone(enabled)
        } else {
            ZoomHelper.requestSystemPermission(Manifest.permission.RECORD_AUDIO)
        }
    }

    fun setSpeakers(enabled: Boolean) {
        ZoomHelper.meetingController?.setSpeakers(enabled)
    }

    fun leave() {
        ZoomHelper.leaveMeeting()
    }

    fun requestLeave() {
        ZoomHelper.requestLeave()
    }

    fun openQA() {
        ZoomHelper.nativeComponents.openQA(context)
    }

    fun openChat() {
        ZoomHelper.nativeComponents.openChat(context)
    }

    fun resolveError() {
        ZoomHelper.clearError()
    }

    fun resolveEvent() {
        ZoomHelper.clearEvent()
    }

    fun joinBreakout() {
        ZoomHelper.meetingController?.joinBreakoutRoom()
    }

    fun leaveBreakout() {
        ZoomHelper.meetingController?.leaveBreakoutRoom()
    }

    /**
     * True only while the helper's current error is the None placeholder, for example right after
     * resolveError.
     */
    fun errorsResolved(): Boolean {
        return ZoomHelper.errorsChannel.value is ZoomHelperError.None
    }

    fun resolveUserDataError(meeting: ZoomMeeting) {
        ZoomHelper.resolveUserDataError(meeting)
    }

    /**
     * Set from the injected RpcApi when the instance is built, so it is ready before initialize
     * can be called.
     */
    private val streamApi: StreamApi = rpcApi
}
