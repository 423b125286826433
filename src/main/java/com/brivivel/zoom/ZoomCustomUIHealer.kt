/*
 * An Activity that passes true to the meeting settings helper's d method on creation and then
 * finishes at once. Its companion holds static helpers that read meeting and breakout state
 * through ConfMgr and BOUtil. startInCustomUI is state shared between two of them:
 * switchUIModeForWebinar flips it, and tweakUIMode passes its current value to the same d method.
 */
package com.brivivel.zoom

import android.app.Activity
import android.os.Bundle

import com.zipow.videobox.confapp.ConfMgr
import com.zipow.videobox.confapp.bo.BOUtil


import us.zoom.sdk.InMeetingBOController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.ZoomSDK

class ZoomCustomUIHealer : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switch the meeting settings to the custom UI and close this screen right away
        val service = ZoomSDK.getInstance().meetingSettingsHelper
        service.d(true)
        finish()
    }

    companion object {

        /**
         * Starts true, so tweakUIMode before any switch passes the same value that onCreate does.
         */
        private var startInCustomUI = true

        fun isQAEnabled(service: InMeetingService): Boolean =
            if (!service.g()) false else {
                val context = ConfMgr.getInstance().confContext
                context != null && !context.isQANDAOFF
            }

        fun setWebinarAttendeeSpeakers(enabled: Boolean) {
            // Does nothing when there is no current user or no audio object.
            ConfMgr.getInstance()
                .takeIf { it.myself != null }
                ?.audioObj
                ?.turnOnOffAudioSession(enabled)
        }

        fun getWebinarSharingUserId(): Long? =
            (ConfMgr.getInstance().shareObj?.activeUserID ?: 0L)
                .takeIf { it > 0 }

        /**
         * Refreshes the breakout room status and returns whether the user is in a breakout meeting.
         */
        fun checkBreakoutRoomStatus(): Boolean {
            BOUtil.checkBOStatus()
            return BOUtil.isInBOMeeting()
        }

        fun getBreakoutRoomName(roomController: InMeetingBOController): String =
            when {
                roomController.e() ->
                    BOUtil.getMyBOMeetingName(2)
                roomController.a() ->
                    BOUtil.getMyBOMeetingName(1)
                else -> ""
            }

        fun leaveBreakoutRoom(roomController: InMeetingBOController) {
            if (roomController.e()) {
                val attendee = roomController.c()
                if (attendee != null) {
                    attendee.a()
                } else {
                    BOUtil.leaveBO()
                }
            }
        }

        /**
         * Toggles the UI mode used on the next heal and returns the previous mode.
         */
        fun switchUIModeForWebinar(): Boolean {
            // For example, if startInCustomUI is true, it becomes false and true is returned.
            startInCustomUI = !startInCustomUI
            return !startInCustomUI
        }

        fun tweakUIMode() {
            ZoomSDK.getInstance().meetingSettingsHelper.d(startInCustomUI)
        }
    }
}
