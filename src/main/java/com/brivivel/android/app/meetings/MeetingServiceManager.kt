/*
 * Starts and stops MeetingService from outside it; start puts the event id and the meeting params
 * into the extras that onStartCommand reads.
 */
package com.brivivel.android.app.meetings

import android.content.Context
import android.content.Intent
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.ui.navigation.params.MeetingParams

class MeetingServiceManager(
        @EventId private val eventId: String?,
        private val context: Context
) {

    fun start(meetingParams: MeetingParams) {
        val intent = Intent(context, MeetingService::class.java)
        intent.putExtra(MeetingService.ARG_EVENT_ID, eventId)
        intent.putExtra(MeetingService.ARG_MEETING_PARAMS, meetingParams)
        context.startService(intent)
    }

    /**
     * With endCall true it only sends the ended broadcast, which gives onEnd(false) to any
     * registered CallDurationManager receiver. Otherwise it stops MeetingService outright.
     */
    fun stop(endCall: Boolean) {
        if (endCall) {
            context.sendBroadcast(CallDurationManager.createEndIntent(false))
        } else {
            val intent = Intent(context, MeetingService::class.java)
            context.stopService(intent)
        }
    }
}
