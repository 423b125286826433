/*
 * Keeps the meeting notification in step with the Zoom SDK and with ZoomState. The Provider
 * supplies the channel id, the resource ids and the intent opened on tap.
 * updateNotification(settingsHelper) passes these to a MeetingSettingsHelper, and
 * updateNotification(state) chooses between the Provider's updateNotification and
 * removeNotification.
 */
package com.brivivel.zoom

import android.content.Context
import android.content.Intent
import app.meeting.impl.IntentHandler
import us.zoom.sdk.CustomizedNotificationData
import us.zoom.sdk.MeetingSettingsHelper

class ZoomNotificationHelper(
    private val context: Context,
    private val notificationProvider: Provider
) {

    interface Provider {

        val channelId: String

        val defaultTitleId: Int

        val defaultDescriptionId: Int

        val defaultIconId: Int

        val defaultSmallIconId: Int

        fun createIntent(): Intent

        fun updateNotification()

        fun removeNotification()

    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Utils

    private fun createDefaultNotification() = CustomizedNotificationData(
        notificationProvider.defaultTitleId,
        notificationProvider.defaultDescriptionId,
        notificationProvider.defaultSmallIconId,
        notificationProvider.defaultSmallIconId,
        0,
        notificationProvider.defaultIconId
    )

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    // Update

    fun updateNotification(settingsHelper: MeetingSettingsHelper) {
        settingsHelper.e(notificationProvider.channelId)
        // The tap handler ignores both of its arguments, starts whatever intent createIntent
        // returns and always returns true.
        settingsHelper.c(createDefaultNotification(), IntentHandler { _, _ ->
            context.startActivity(notificationProvider.createIntent())
            return@IntentHandler true
        })
    }

    fun updateNotification(state: ZoomState) {
        // Idle and Failed remove the notification only when the room is Main. In a Breakout room
        // they do nothing at all, so Failed with ZoomRoom.Breakout neither removes nor updates.
        // Every other state calls the Provider's updateNotification.
        when (state.meetingState) {
            ZoomMeetingState.Idle,
            ZoomMeetingState.Failed -> {
                // when main meeting is finished
                if (state.room is ZoomRoom.Main) {
                    notificationProvider.removeNotification()
                }
            }
            else -> notificationProvider.updateNotification()
        }
    }
}
