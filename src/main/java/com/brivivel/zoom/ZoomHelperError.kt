/*
 * Closed set of values published on errorsChannel, with None as the no-error value. Only two cases
 * carry data: MeetingUserDataMissing holds the handler resolveUserDataError applies, and
 * MeetingInternalError holds two integer codes.
 */
package com.brivivel.zoom

sealed class ZoomHelperError {
    object None : ZoomHelperError()

    object SdkNotInitialized : ZoomHelperError()
    object SdkJWTTokenExpired : ZoomHelperError()
    object SdkJWTTokenUnavailable : ZoomHelperError()

    object LoginRequired : ZoomHelperError()

    data class MeetingUserDataMissing(val handler: ZoomMeetingDataHandler) : ZoomHelperError()
    data class MeetingInternalError(val error: Int, val internalError: Int) : ZoomHelperError()

    object MeetingEndedByHost : ZoomHelperError()
    object FreeMeetingEnded : ZoomHelperError()
    object MeetingTimeout : ZoomHelperError()
    object MeetingUnavailable : ZoomHelperError()
    object MeetingFull : ZoomHelperError()
    object MeetingUserBanned : ZoomHelperError()
    object MeetingLoginError : ZoomHelperError()
}
