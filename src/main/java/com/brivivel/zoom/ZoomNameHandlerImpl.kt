/*
 * Answers a name-only request: apply gives the handler a null first argument and meeting.userName.
 */
package com.brivivel.zoom

import us.zoom.sdk.InMeetingEventHandler

internal class ZoomNameHandlerImpl(
    private val handler: InMeetingEventHandler
): ZoomMeetingDataHandler() {

    override fun apply(meeting: ZoomMeeting) {
        handler.b(null, meeting.userName)
    }

}
