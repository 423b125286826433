/*
 * Runs a meeting call as an unbound service that MeetingsController drives. onStartCommand reads
 * the meeting params and the event id from the intent and injects this service through the
 * app-stage component for that event. It then starts the call with itself as listener, or stops
 * itself if no params arrived. The controller calls back to switch foreground mode with its
 * notification, to open a fullscreen activity, or to report the end.
 */
package com.brivivel.android.app.meetings

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import com.brivivel.android.app.BaseBrivivelApplication
import com.brivivel.android.app.R
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import javax.inject.Inject

class MeetingService : Service(), MeetingControllerListener {

    private lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var meetingsController: MeetingsController

    override fun onBind(intent: Intent?): Binder? {
        return null
    }

    override fun onCreate() {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        meetingsController.destroy()
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val callParams = intent?.getParcelableExtra<MeetingParams>(ARG_MEETING_PARAMS)
        val eventId = intent?.getStringExtra(ARG_EVENT_ID)
        // Injection happens here, not in onCreate, because the component is chosen by the event id
        // carried in each start intent.
        BaseBrivivelApplication.getApp(this)
                .getOrCreateAppStageComponent(getString(R.string.builder_app_id), eventId)
                .inject(this)

        if (callParams != null) {
            onStartCall(callParams)
        } else {
            stopSelf()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun onStartCall(params: MeetingParams) {
        meetingsController.listener = this
        meetingsController.startCall(params)
    }

    override fun onForeground(enable: Boolean, notification: Notification) {
        if (enable) {
            startForeground(NOTIFICATION_ID, notification)
        } else {
            stopForeground(true)
        }
    }

    override fun onNotificationUpdated(notification: Notification) {
    }

    override fun onEnterFullscreen(intent: Intent) {
        startActivity(intent)
    }

    override fun onCallEnded() {
        // Uses the same NOTIFICATION_ID as onForeground, so the notification cancelled here is the
        // one shown while the service was in the foreground.
        stopForeground(true)
        notificationManager.cancel(NOTIFICATION_ID)
        stopSelf()
    }

    companion object {
        const val ARG_MEETING_PARAMS = "meetingParams"
        const val ARG_EVENT_ID = "eventId"

        private const val NOTIFICATION_ID = 910

    }
}
