/*
 * Supplies the Zoom notification helper with channel, text and icon resources, the intent to open
 * when the notification is tapped, and the posting and removal of the session notification.
 * Content comes from the live stream state read through the cursor at call time. Only a virtual
 * session produces a notification or an event id.
 */
package com.brivivel.android.app.utils.stream.zoom

import android.content.Context
import android.content.Intent
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.floatingwindow.players.SessionPlayerNotificationHelper
import com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.zoom.ZoomNotificationHelper
import com.yheriatovych.reductor.Cursor

class ZoomNotificationProvider(
        private val context: Context,
        private val liveStreamCursor: Cursor<LiveStreamState>
) : ZoomNotificationHelper.Provider {
    private val sessionNotificationHelper = SessionPlayerNotificationHelper(context)

    override val channelId: String get() {
        return "channel_video"
    }

    override val defaultTitleId: Int get() {
        return R.string.app_name
    }

    override val defaultDescriptionId: Int get() {
        return R.string.session
    }

    override val defaultSmallIconId: Int get() {
        return R.drawable.ic_statusbar_notification
    }

    override val defaultIconId: Int get() {
        return R.mipmap.ic_launcher
    }

    override fun createIntent(): Intent {
        val params = StreamPlayerParams()

        val fragment = ContentSwitcherCompat.asFragment(
            params,
            ZoomFullscreenPlayerFragment::class.java
        )
        val info = liveStreamCursor.state.streamInfo
        // Any other kind of stream info gives the activity a null event id.
        val eventId = if (info is LiveStreamInfo.VirtualSession) info.eventId else null

        return FullScreenActivity.intent(
            context,
            context.getString(R.string.builder_app_id),
            eventId,
            fragment
        ).let {
            // New task is needed when starting from a non-activity context. Clear top with single
            // top brings back an existing instance, closing activities above it, and delivers the
            // intent to it instead of recreating it.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            it
        }
    }

    override fun removeNotification() {
        // Uses the same id that updateNotification posts under, so this cancels that notification.
        sessionNotificationHelper.cancelNotification(4)
    }

    override fun updateNotification() {
        val streamInfo = liveStreamCursor.state.streamInfo

        // For other stream types nothing is posted or removed, so any earlier notification stays
        // in place.
        when (streamInfo) {
            is LiveStreamInfo.VirtualSession -> {
                with(sessionNotificationHelper) {
                    val notification = createNotification(streamInfo)
                    updateNotification(4, notification)
                }
            }

            else -> Unit
        }
    }
}
