/*
 * Created when the SDK asks for a password; apply passes meeting.password and meeting.userName to
 * the handler.
 */
package com.brivivel.zoom

import us.zoom.sdk.InMeetingEventHandler

internal class ZoomPasswordHandlerImpl(
    private val handler: InMeetingEventHandler
): ZoomMeetingDataHandler() {

    override fun apply(meeting: ZoomMeeting) {
        handler.b(meeting.password, meeting.userName)
    }
}
