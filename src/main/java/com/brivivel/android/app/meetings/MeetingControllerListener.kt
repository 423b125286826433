package com.brivivel.android.app.meetings

import android.app.Notification
import android.content.Intent

/**
 * What MeetingsController asks of the service that runs the call.
 */
interface MeetingControllerListener {

    fun onForeground(enable: Boolean, notification: Notification)

    fun onNotificationUpdated(notification: Notification)

    fun onEnterFullscreen(intent: Intent)

    fun onCallEnded()
}
