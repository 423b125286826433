/*
 * Keeps one ZoomState in a conflated broadcast channel and updates it from SDK callbacks. Each
 * public handler launches a coroutine on the main dispatcher under a shared job, reads the
 * channel's current value, copies it with changes and sends it back. Errors and events are
 * forwarded unchanged to their own channels. onPause and onResume save and restore microphone and
 * camera flags through meetingResumeState. joinAfterLeave is set by onJoinWebinar and onMeeting
 * and consumed in onStatus, where the next idle status is reported as Reconnecting and the stored
 * meeting is joined again.
 */
package com.brivivel.zoom

import com.zipow.videobox.confapp.ConfMgr
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import u.a.a.a
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

/**
 * The opt-in is required because BroadcastChannel and ConflatedBroadcastChannel are marked as
 * obsolete coroutine API.
 */
@OptIn(ObsoleteCoroutinesApi::class)
class ZoomStateManager(
    private val stateChannel: ConflatedBroadcastChannel<ZoomState>,
    private val eventChannel: BroadcastChannel<ZoomMeetingEvent>,
    private val errorsChannel: BroadcastChannel<ZoomHelperError>,
) : CoroutineScope {

    /**
     * Parent of every coroutine started here; cancelChildren leaves it active, so launches after
     * cancelRunningUpdates still run.
     */
    private val job: CompletableJob = Job()
    private val zoomSDK: ZoomSDK = ZoomSDK.getInstance()
    /**
     * Written only by onPause, and only while null; cleared by onResume, clearResumeState and
     * cancelRunningUpdates.
     */
    private var meetingResumeState: MeetingResumeState? = null
    /**
     * While true, an idle status maps to Reconnecting, and the first such status clears it through
     * compareAndSet and triggers one rejoin.
     */
    private val joinAfterLeave = AtomicBoolean()

    /**
     * Every launch runs on the main thread as a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Besides pending state updates, this also drops a delayed breakout check and any saved media
     * flags, so a later onResume turns nothing back on.
     */
    fun cancelRunningUpdates() {
        job.cancelChildren()
        meetingResumeState = null
    }

    fun clearResumeState() {
        meetingResumeState = null
    }

    fun onActiveSpeaker(userId: Long) = updateInMeetingState {
        // When zoomSDK.isInitialized is false, withInMeetingService returns null and the state is kept
        // unchanged.
        val newState = withInMeetingService { service -> it.copy(activeUserId = userId) }
        newState ?: it
    }

    /**
     * With no meeting controller, the audio state already in the state is kept.
     */
    fun onAudio() = updateInMeetingState {
        val newState = withInMeetingService { _ ->
            it.copy(audioState = withController { c -> c.audioState() } ?: it.audioState)
        }
        newState ?: it
    }

    fun onError(error: ZoomHelperError) {
        launch {
            errorsChannel.trySend(error)
        }
    }

    fun onEvent(event: ZoomMeetingEvent) {
        launch {
            eventChannel.trySend(event)
        }
    }

    fun onInitialized() {
        launch {
            stateChannel.trySend(stateChannel.value.copy(isSDKInitialized = true))
        }
    }

    /**
     * A successful switch leaves the meeting with the flag set, so the idle status that follows
     * leads onStatus to join the stored meeting again.
     */
    fun onJoinWebinar(emailHandler: ZoomEmailHandlerImpl) {
        if (ZoomCustomUIHealer.switchUIModeForWebinar()) {
            joinAfterLeave.set(true)
            ZoomHelper.leaveMeeting()
        } else {
            onError(ZoomHelperError.MeetingUserDataMissing(emailHandler))
        }
    }

    fun onMeeting(meeting: ZoomMeeting) {
        launch {
            val state = stateChannel.value.also {
                // When the stored state reports a different meeting running, the flag makes the
                // next idle status rejoin with the meeting sent here.
                if (it.isOtherMeetingRunning(meeting)) {
                    joinAfterLeave.set(true)
                }
            }
            stateChannel.trySend(state.copy(meeting = meeting))
        }
    }

    /**
     * A null list from service.b() is published as an empty list.
     */
    fun onParticipants() = updateInMeetingState {
        val newState = withInMeetingService { service ->
            it.copy(
                participantsCount = service.i(),
                participants = service.b() ?: emptyList(),
            )
        }
        newState ?: it
    }

    fun onPause(meetingId: Long) {
        launch {
            val controller = ZoomHelper.meetingController ?: return@launch
            // Only the first pause is recorded, so a second pause before a resume does not replace
            // the flags with the already-muted ones.
            if (meetingResumeState != null) return@launch
            controller.storeMediaState { microphoneEnabled, cameraEnabled ->
                meetingResumeState = MeetingResumeState(
                    meetingId = meetingId,
                    microphoneEnabled = microphoneEnabled,
                    cameraEnabled = cameraEnabled,
                )
            }
            // Both devices are switched off after the flags are requested, whatever they were.
            controller.setMicrophone(false)
            controller.setVideo(false)
        }
    }

    fun onResume(meetingId: Long) {
        launch {
            val controller = ZoomHelper.meetingController ?: return@launch
            // Flags saved for another meeting are ignored, e.g. pausing meeting 5 and resuming 7
            // restores nothing, yet the saved state is still cleared.
            val resumeState = meetingResumeState?.takeIf { it.meetingId == meetingId }
            if (resumeState != null) {
                // Devices are only turned back on; one that was off before the pause stays off.
                if (resumeState.microphoneEnabled) {
                    controller.setMicrophone(true)
                }
                if (resumeState.cameraEnabled) {
                    controller.setVideo(true)
                }
            }
            clearResumeState()
        }
    }

    fun onRoom(room: ZoomRoom) {
        launch {
            stateChannel.trySend(stateChannel.value.copy(room = room))
        }
    }

    /**
     * When service.g() is true the active user becomes -1 and the userId argument is ignored.
     */
    fun onSharing(userId: Long) = updateInMeetingState {
        val newState = withInMeetingService { service ->
            it.copy(
                sharingUserId = obtainSharingUserId(service),
                activeUserId = if (service.g()) -1 else userId,
            )
        }
        newState ?: it
    }

    fun onStatus(status: MeetingStatus) {
        launch {
            val currentState: ZoomState = stateChannel.value
            val nextState = obtainMeetingState(currentState, status)
            val newState = when(nextState) {
                is ZoomMeetingState.Reconnecting -> {
                    // compareAndSet lets only one of several idle statuses trigger the rejoin.
                    if (joinAfterLeave.compareAndSet(true, false)) {
                        // The meeting stored by onMeeting is the one rejoined.
                        val next = currentState.meeting!!
                        ZoomHelper.join(next)
                    }
                    currentState.copy(meetingState = nextState)
                }
                is ZoomMeetingState.Idle -> currentState.copy(
                    room = ZoomRoom.Main(),
                    meetingState = nextState,
                )
                is ZoomMeetingState.InMeeting -> {
                    // Entering a meeting refreshes the room from the controller, keeping the old
                    // one when none is returned.
                    currentState.copy(
                        room = obtainRoom(currentState),
                        meetingState = nextState,
                    )
                }
                else -> currentState.copy(meetingState = nextState)
            }
            // The new state is published before the notification is updated off the main thread,
            // so updates launched meanwhile build on it and are not overwritten by it.
            stateChannel.trySend(newState)
            // The coroutine returns to the main dispatcher after the notification call.
            withContext(Dispatchers.Default) {
                ZoomHelper.notificationHelper.updateNotification(newState)
            }
        }
    }

    fun onVideo() = updateInMeetingState {
        val newState = withInMeetingService { _ ->
            it.copy(videoState = withController { c -> c.videoState() } ?: it.videoState)
        }
        newState ?: it
    }

    /**
     * A closed room is marked LEAVING and rechecked a second later; otherwise the room is
     * recomputed and an ASSIGNED breakout room is joined at once.
     */
    fun onRoom(closed: Boolean) {
        launch {
            val oldState = stateChannel.value
            val newState = if (closed) {
                oldState.copy(
                    room = oldState.room.breakout().copy(
                        state = MeetingBreakoutState.LEAVING
                    )
                ).also { checkBreakoutState() }
            } else {
                oldState.copy(
                    room = obtainRoom(oldState)
                ).also { updatedState ->
                    val breakout = updatedState.room.breakout()
                    if (breakout.state == MeetingBreakoutState.ASSIGNED) {
                        ZoomHelper.meetingController?.joinBreakoutRoom()
                    }
                }
            }
            stateChannel.trySend(newState)
        }
    }

    /**
     * As a child of job, this delayed check is cancelled by cancelRunningUpdates.
     */
    private fun checkBreakoutState() {
        launch {
            delay(1000L)
            ZoomCustomUIHealer.checkBreakoutRoomStatus()
        }
    }

    private fun obtainActiveUserId(service: InMeetingService): Long =
        if (service.g()) -1 else service.a().e()

    /**
     * IDLE becomes Reconnecting while the room is in transition or a rejoin is pending, so a
     * planned leave is not published as Idle; statuses not listed keep the current meeting state.
     */
    private fun obtainMeetingState(current: ZoomState, status: MeetingStatus): ZoomMeetingState {
        return when (status) {
            MeetingStatus.MEETING_STATUS_IDLE -> {
                val isInTransition = current.room.isInTransition() || joinAfterLeave.get()
                if (isInTransition) ZoomMeetingState.Reconnecting else ZoomMeetingState.Idle
            }
            MeetingStatus.MEETING_STATUS_CONNECTING -> ZoomMeetingState.Connecting
            MeetingStatus.MEETING_STATUS_DISCONNECTING -> ZoomMeetingState.Disconnecting
            MeetingStatus.MEETING_STATUS_INMEETING -> onInMeeting()
            MeetingStatus.MEETING_STATUS_FAILED -> ZoomMeetingState.Failed
            MeetingStatus.MEETING_STATUS_RECONNECTING -> ZoomMeetingState.Reconnecting
            MeetingStatus.MEETING_STATUS_WAITINGFORHOST -> ZoomMeetingState.WaitingForHost
            MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM -> ZoomMeetingState.InWaitingRoom
            else -> current.meetingState
        }
    }

    private fun obtainRoom(state: ZoomState): ZoomRoom {
        return ZoomHelper.meetingController?.getCurrentRoom(state.meeting, state.room) ?: state.room
    }

    /**
     * Returns null when no sharing user is found, so sharingUserId is cleared.
     */
    private fun obtainSharingUserId(service: InMeetingService): Long? {
        return if (service.g()) {
            ZoomCustomUIHealer.getWebinarSharingUserId()
        } else {
            val id = service.n()
            // counts as sharing only when the share session reports status 3
            val isSharing = a.b.c(false) && ConfMgr.getInstance().shareObj?.shareStatus == 3
            if (isSharing) id else null
        }
    }

    /**
     * Builds a full snapshot on entering a meeting; without a controller, audio and video are
     * Disabled and chat and Q&A are false.
     */
    private fun onInMeeting(): ZoomMeetingState.InMeeting {
        // When zoomSDK.isInitialized is false, an InMeeting state with default values is returned.
        if (!zoomSDK.isInitialized) return ZoomMeetingState.InMeeting()
        val service = zoomSDK.inMeetingService
        return ZoomMeetingState.InMeeting(
            userId = service.h(),
            audioState = ZoomHelper.meetingController?.audioState() ?: MeetingAudioState.Disabled,
            videoState = ZoomHelper.meetingController?.videoState() ?: MeetingVideoState.Disabled,
            sharingUserId = obtainSharingUserId(service),
            activeUserId = obtainActiveUserId(service),
            chatEnabled = ZoomHelper.meetingController?.isChatEnabled() ?: false,
            qaEnabled = ZoomHelper.meetingController?.isQAEnabled() ?: false,
            participantsCount = service.i(),
            participants = service.b() ?: emptyList(),
        )
    }

    /**
     * The block runs only while the state is InMeeting; otherwise the unchanged state is sent
     * again. Nothing suspends between the read and the send, so updates on the main thread do not
     * interleave.
     */
    private fun updateInMeetingState(block: (ZoomMeetingState.InMeeting) -> ZoomMeetingState.InMeeting) {
        launch {
            val oldState = stateChannel.value
            val oldMeetingState = oldState.meetingState
            stateChannel.trySend(
                (if (oldMeetingState is ZoomMeetingState.InMeeting) {
                    oldState.copy(meetingState = block(oldMeetingState))
                } else {
                    oldState
                })
            )
        }
    }

    /**
     * Since the block may suspend, other updates can be published between the read and the send,
     * and this send then replaces them.
     */
    private fun updateState(block: suspend (ZoomState) -> ZoomState) {
        launch {
            val oldState = stateChannel.value
            val newState = block(oldState)
            stateChannel.trySend(newState)
        }
    }

    private fun<R> withController(block: (ZoomMeetingController) -> R): R? {
        return ZoomHelper.meetingController?.let(block)
    }

    /**
     * Callers fall back to the old state on the null returned when the SDK is not initialized.
     */
    private fun<R> withInMeetingService(block: (InMeetingService) -> R): R? {
        if (zoomSDK.isInitialized) {
            val service = zoomSDK.inMeetingService
            return block(service)
        }
        return null
    }

}
