/*
 * Receives Zoom SDK callbacks for the meeting, in-meeting, share and breakout-room services and
 * turns the relevant ones into calls on ZoomStateManager. connect registers this one object with
 * each service. It begins by calling disconnect, so repeated connects always go through the
 * removal path first. Error and leave codes become ZoomHelperError values, and audio and video
 * changes are forwarded only for the local user. Requests for a password, a name or webinar
 * details hand the SDK's InMeetingEventHandler to the state manager, wrapped in
 * ZoomPasswordHandlerImpl, ZoomNameHandlerImpl or ZoomEmailHandlerImpl. Callbacks with no use here
 * just return Unit.
 */
package com.brivivel.zoom

import us.zoom.sdk.InMeetingBOControllerListener
import timber.log.Timber
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.InMeetingShareController
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.IBOAdmin
import us.zoom.sdk.IBOAssistant
import us.zoom.sdk.IBOAttendee
import us.zoom.sdk.IBOCreator
import us.zoom.sdk.IBOData
import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingChatMessage
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

/**
 * One instance implements all four listener interfaces, so the same object is registered on and
 * removed from every service, and stateManager receives every derived event.
 */
class ZoomMeetingStateWatcher(
    private val stateManager: ZoomStateManager
): InMeetingServiceListener, MeetingServiceListener, InMeetingShareController.InMeetingShareListener, InMeetingBOControllerListener {

    /**
     * Only the SDK singleton is kept; inMeetingService and meetingService are read from it on each
     * call, so each use checks them for null afresh.
     */
    private val zoomSDK: ZoomSDK = ZoomSDK.getInstance()

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Implementation

    private fun isMyself(userId: Long): Boolean {
        // Returns false when zoomSDK.inMeetingService yields null, so audio and video updates are dropped
        // rather than failing.
        val meetingService = zoomSDK.inMeetingService ?: return false

        return meetingService.l(userId)
    }

    // Maps Zoom SDK meeting error codes to helper errors
    private fun onMeetingError(errorCode: Int, internalErrorCode: Int) {
        // Matching is on errorCode first, and internalErrorCode changes the outcome only under
        // 100; otherwise it is just carried into MeetingInternalError. Example: (100, 61) gives
        // MeetingUserBanned, while (100, 5) gives MeetingInternalError(100, 5), and so does an
        // unlisted code such as (3, 0).
        when (errorCode) {
            1, 9, 13, 14 -> {
                stateManager.onError(ZoomHelperError.MeetingUnavailable)
            }
            2, 21 -> {
                stateManager.onError(ZoomHelperError.MeetingTimeout)
            }
            10 -> {
                // full
                stateManager.onError(ZoomHelperError.MeetingFull)
            }
            19 -> {
                stateManager.onError(ZoomHelperError.MeetingLoginError)
            }
            20 -> {
                // need login
                stateManager.onError(ZoomHelperError.LoginRequired)
            }
            100 -> {
                if (internalErrorCode == 61) {
                    // banned
                    stateManager.onError(ZoomHelperError.MeetingUserBanned)
                } else {
                    stateManager.onError(ZoomHelperError.MeetingInternalError(errorCode, internalErrorCode))
                }
            }
            else -> {
                stateManager.onError(ZoomHelperError.MeetingInternalError(errorCode, internalErrorCode))
            }
        }
    }

    /**
     * onAudio takes no arguments, so nothing about the change is passed on beyond the fact that it
     * concerned the local user; other users' changes are dropped.
     */
    private fun updateAudioState(userId: Long) {
        if (isMyself(userId)) {
            stateManager.onAudio()
        }
    }

    /**
     * Same filtering as for audio: only the local user's video changes reach onVideo, and without
     * any detail.
     */
    private fun updateVideoState(userId: Long) {
        if (isMyself(userId)) {
            stateManager.onVideo()
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle

    fun connect() {
        // Running the removal path first means a second connect does not add registrations on top
        // of the earlier ones where the SDK removes them.
        disconnect()

        // When zoomSDK.inMeetingService is null, only the zoomSDK.d() registration is made.
        zoomSDK.inMeetingService?.let { inMeetingService ->
            inMeetingService.e(this)
            inMeetingService.c().addListener(this)
            inMeetingService.k().b(this)
        }

        zoomSDK.meetingService?.c(this)
    }

    fun disconnect() {
        // Each service is read with a null check; when one is null, its removal step is skipped
        // and disconnect still completes.
        zoomSDK.meetingService?.b(this)

        zoomSDK.inMeetingService?.let { inMeetingService ->
            inMeetingService.c().removeListener(this)
            inMeetingService.k().d(this)
            inMeetingService.f(this)
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Listeners

    override fun onMeetingNeedColseOtherMeeting(handler: InMeetingEventHandler?) = Unit

    override fun onMeetingFail(errorCode: Int, internalErrorCode: Int) {
        Timber.d("onMeetingFail: $errorCode and $internalErrorCode")

        // Failures reach the state manager only through this mapping; onMeetingStatusChanged
        // ignores its error codes.
        onMeetingError(errorCode, internalErrorCode)
    }

    override fun onFreeMeetingReminder(flag1: Boolean, flag2: Boolean, flag3: Boolean) = Unit

    // Zoom SDK leave reason codes
    override fun onMeetingLeaveComplete(reason: Long) {
        Timber.d("onMeetingLeaveComplete: $reason")

        // toInt keeps only the low 32 bits of the Long, and matching is on that value. 0 and 3 end
        // without an error, 4 and 7 have their own errors, and any other value, for example 5, is
        // reported as MeetingEndedByHost.
        when (reason.toInt()) {
            0 -> {}
            3 -> {}
            4 -> stateManager.onError(ZoomHelperError.FreeMeetingEnded)
            7 -> stateManager.onError(ZoomHelperError.MeetingTimeout)
            else -> stateManager.onError(ZoomHelperError.MeetingEndedByHost)
        }
    }

    override fun onActiveVideoUserChanged(userId: Long) {
        Timber.d("onActiveVideoUserChanged: $userId")
    }

    override fun onActiveSpeakerVideoUserChanged(userId: Long) {
        Timber.d("onActiveSpeakerVideoUserChanged: $userId")

        // Only the active-speaker change is forwarded; onActiveVideoUserChanged and
        // onMeetingActiveVideo only log.
        stateManager.onActiveSpeaker(userId)
    }

    override fun onSpotlightVideoChanged(enabeld: Boolean) {
        Timber.d("Spotlight: $enabeld")
    }

    override fun onUserNetworkQualityChanged(userId: Long) = Unit

    override fun onMicrophoneStatusError(errorType: InMeetingAudioController.MobileRTCMicrophoneError?) = Unit

    override fun onUserAudioStatusChanged(userId: Long) {
        updateAudioState(userId)
    }

    override fun onUserVideoStatusChanged(userId: Long) {
        updateVideoState(userId)
    }

    override fun onHostAskUnMute(userId: Long) {
        stateManager.onEvent(ZoomMeetingEvent.EnableMicrophoneAsked)
    }

    override fun onHostAskStartVideo(userId: Long) {
        stateManager.onEvent(ZoomMeetingEvent.EnableCameraAsked)
    }

    override fun onUserAudioTypeChanged(userId: Long) {
        Timber.d("onUserAudioTypeChanged: $userId")

        // Both audio status and audio type changes run updateAudioState, so either one for the
        // local user triggers onAudio.
        updateAudioState(userId)
    }

    override fun onMyAudioSourceTypeChanged(type: Int) {
        Timber.d("onMyAudioSourceTypeChanged: $type")
    }

    override fun onLowOrRaiseHandStatusChanged(userId: Long, isRaiseHand: Boolean) = Unit

    override fun onChatMessageReceived(msg: InMeetingChatMessage?) = Unit

    override fun onSilentModeChanged(inSilentMode: Boolean) {
        Timber.d("onSilentModeChanged: $inSilentMode")
    }

    override fun onMeetingSecureKeyNotification(key: ByteArray?) = Unit

    override fun onMeetingNeedPasswordOrDisplayName(
        needPassword: Boolean,
        needName: Boolean,
        handler: InMeetingEventHandler
    ) {
        // The password request takes precedence. With both flags true, only
        // ZoomPasswordHandlerImpl is reported, and it sends the name as well. With both false,
        // nothing is reported.
        if (needPassword) {
            stateManager.onError(ZoomHelperError.MeetingUserDataMissing(ZoomPasswordHandlerImpl(handler)))
        } else if (needName) {
            stateManager.onError(ZoomHelperError.MeetingUserDataMissing(ZoomNameHandlerImpl(handler)))
        }
    }

    /**
     * Webinar registration is reported with the same LoginRequired error as meeting error code 20.
     */
    override fun onWebinarNeedRegister() {
        //  webinar - need register
        stateManager.onError(ZoomHelperError.LoginRequired)
    }

    // Status

    override fun onMeetingStatusChanged(meetingStatus: MeetingStatus, errorCode: Int, internalErrorCode: Int) {
        // Only the status is forwarded; errorCode and internalErrorCode are dropped here because
        // failures arrive through onMeetingFail.
        stateManager.onStatus(meetingStatus)
    }

    // Participants

    override fun onMeetingUserJoin(lstUserId: List<Long>?) {
        // The id lists are ignored, and joins and leaves both make the same argument-free
        // onParticipants call.
        stateManager.onParticipants()
    }

    override fun onMeetingUserLeave(lstUserId: List<Long>?) {
        stateManager.onParticipants()
    }

    override fun onMeetingUserUpdated(userId: Long) {
        Timber.d("onMeetingUserUpdated: $userId")
    }

    override fun onSinkAllowAttendeeChatNotification(flag: Int) = Unit

    override fun onMeetingHostChanged(userId: Long) = Unit

    override fun onMeetingCoHostChanged(userId: Long) = Unit

    // Sharing

    override fun onShareActiveUser(userId: Long) {
        Timber.d("onShareActiveUser: $userId")

        stateManager.onSharing(userId)
    }

    override fun onShareUserReceivingStatus(userId: Long) {
        Timber.d("onShareUserReceivingStatus: $userId")
    }

    override fun onMeetingActiveVideo(userId: Long) {
        Timber.d("onMeetingActiveVideo: $userId")
    }

    override fun onSinkAttendeeChatPriviledgeChanged(privilege: Int) = Unit

    // Breakout room rights

    override fun onHasAttendeeRightsNotification(attendee: IBOAttendee?) {
        // Gaining attendee rights passes false and losing them passes true; the other rights
        // callbacks do nothing.
        stateManager.onRoom(false)
    }

    override fun onHasAssistantRightsNotification(assistant: IBOAssistant?) = Unit

    override fun onHasCreatorRightsNotification(creator: IBOCreator?) = Unit

    override fun onHasDataHelperRightsNotification(data: IBOData?) = Unit

    override fun onHasAdminRightsNotification(admin: IBOAdmin?) = Unit

    override fun onLostAttendeeRightsNotification() {
        stateManager.onRoom(true)
    }

    override fun onLostAssistantRightsNotification() = Unit

    override fun onLostCreatorRightsNotification() = Unit

    override fun onLostDataHelperRightsNotification() = Unit

    // Join webinar

    override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler) {
        // Unlike password and name requests, the webinar name-and-email request goes to
        // onJoinWebinar rather than onError.
        stateManager.onJoinWebinar(ZoomEmailHandlerImpl(handler))
    }

}
