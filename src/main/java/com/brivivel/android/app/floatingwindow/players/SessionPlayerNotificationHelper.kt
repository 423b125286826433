/*
 * Builds and posts the status-bar notification for a live session's player. createNotification
 * fills in the title, text and large icon. The icon is the event image loaded synchronously, or
 * the app icon on failure. For a recognised first video stream it also adds a tap intent that
 * reopens the matching fullscreen player. getNotificationId maps the same stream kinds to fixed
 * ids, so updateNotification and cancelNotification address one entry per kind.
 * registerNotificationChannel creates VIDEO_CHANNEL, which the builder posts to on API 26 and
 * above.
 */
package com.brivivel.android.app.floatingwindow.players

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo.VirtualSession
import com.brivivel.android.app.fragments.schedule.stream.HLSFullscreenPlayerFragment
import com.brivivel.android.app.fragments.schedule.stream.WebFullscreenPlayerFragment
import com.brivivel.android.app.fragments.schedule.stream.ZoomFullscreenPlayerFragment
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.transformation.CropSquareTransformation
import com.brivivel.android.app.transformation.RoundedTransformation
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.images.PicassoProvider
import timber.log.Timber
import java.io.IOException

class SessionPlayerNotificationHelper(private val context: Context) {

    /**
     * Supplies the app name and app icon used when the session gives no title or icon.
     */
    private val metadataHelper = AppMetadataHelper(context)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * One system dimension serves as both edges of the icon and, halved, as the rounding
     * parameter.
     */
    private val notificationIconSize = context.resources.getDimensionPixelOffset(android.R.dimen.notification_large_icon_width)

    /**
     * Picasso's get() loads synchronously, so this blocks the calling thread until the image
     * arrives or fails.
     */
    private fun createIcon(virtualSession: VirtualSession?): Bitmap {
        val loadedIcon: Bitmap? = try {
            PicassoProvider.get()
                    .load(virtualSession?.eventIconUrl)
                    .apply {
                        transform(CropSquareTransformation())
                        // The image is cropped to a square, passed to RoundedTransformation with
                        // half the icon size and 0, then resized to size by size.
                        transform(RoundedTransformation(notificationIconSize / 2, 0))
                        resize(notificationIconSize, notificationIconSize)
                    }
                    .get()
        } catch (e: IOException) {
            // Only IOException is caught. That case and a null result both fall through to the app
            // icon.
            Timber.w(e, "Unable to load icon")
            null
        }
        if (loadedIcon != null) {
            return loadedIcon
        }
        // use app icon as a fallback
        val appIcon = metadataHelper.applicationIconDrawable
        return Utils.drawableToBitmap(appIcon)
    }

    private fun getNotificationTitle(virtualSession: VirtualSession?) =
            virtualSession?.eventName ?: metadataHelper.applicationName

    private fun getNotificationContent(session: Session?) =
            context.getString(R.string.started, session?.title ?: context.getString(R.string.session))

    private fun createIntent(liveStreamInfo: VirtualSession): Intent? {
        val applicationId = context.getString(R.string.builder_app_id)
        val eventId = liveStreamInfo.eventId
        // Only the first item of the session's video is considered; a missing or empty list gives
        // null.
        val stream = liveStreamInfo.session.video()?.takeIf { it.items.isNotEmpty() }?.items?.get(0)

        // The stream type chooses the fragment and activity. Brivivel and Zoom streams open
        // FullScreenActivity, web streams open FullscreenOrientationControlActivity, and any other
        // type gets no intent.
        return when (stream) {
            is BrivivelStream -> {
                val fragment = ContentSwitcherCompat.asFragment(StreamPlayerParams(), HLSFullscreenPlayerFragment::class.java)
                FullScreenActivity.intent(context, applicationId, eventId, fragment).apply {
                    // NEW_TASK lets the activity start from outside an activity context.
                    // SINGLE_TOP with CLEAR_TOP reuses an existing instance instead of stacking a
                    // new one.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
            is WebStream -> {
                val fragment = ContentSwitcherCompat.asFragment(StreamPlayerParams(), WebFullscreenPlayerFragment::class.java)
                FullscreenOrientationControlActivity.intent(context, applicationId, eventId, fragment).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
            is ZoomStream -> {
                val fragment = ContentSwitcherCompat.asFragment(StreamPlayerParams(), ZoomFullscreenPlayerFragment::class.java)
                FullScreenActivity.intent(context, applicationId, eventId, fragment).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
            else -> null
        }
    }

    fun createNotification(liveStreamInfo: VirtualSession?): Notification {
        val notification = NotificationCompat.Builder(context, VIDEO_CHANNEL).apply {
            // Zero defaults: no default sound, vibration or lights.
            setDefaults(0)
            setContentTitle(getNotificationTitle(liveStreamInfo))
            setContentText(getNotificationContent(liveStreamInfo?.session))
            setLargeIcon(createIcon(liveStreamInfo))
            setSmallIcon(R.drawable.ic_statusbar_notification)
            // A content intent is set only with a session and a recognised stream; otherwise
            // tapping the notification opens nothing.
            liveStreamInfo?.let {
                createIntent(it)?.let { intent ->
                    setContentIntent(PendingIntent
                            .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                }
            }
        }

        return notification.build()
    }

    /**
     * Posting with an id already shown replaces that notification in place.
     */
    fun updateNotification(notificationId: Int, notification: Notification) = notificationManager.notify(notificationId, notification)
    fun cancelNotification(notificationId: Int) = notificationManager.cancel(notificationId)

    fun getNotificationId(liveStreamInfo: VirtualSession?): Int {
        liveStreamInfo?.let {
            // Uses the same first-stream rule as createIntent, so the id and the tap target agree
            // on the stream kind.
            val stream = liveStreamInfo.session.video()?.takeIf { it.items.isNotEmpty() }?.items?.get(0)
            val notificationId = when (stream) {
                is WebStream -> WEB_NOTIFICATION_ID
                is ZoomStream -> ZOOM_NOTIFICATION_ID
                is BrivivelStream -> BRIVIVEL_NOTIFICATION_ID
                else -> return 0
            }

            return notificationId
        }

        // A null session also yields 0.
        return 0
    }

    companion object {
        const val VIDEO_CHANNEL = "channel_video"

        /**
         * Fixed ids allow one notification per stream kind at a time; a new session of the same
         * kind replaces the old one.
         */
        const val ZOOM_NOTIFICATION_ID = 4
        const val WEB_NOTIFICATION_ID = 900
        const val BRIVIVEL_NOTIFICATION_ID = 901

        @JvmStatic
        fun registerNotificationChannel(context: Context) {
            // Channels exist only from Android O; below that, NotificationCompat ignores the
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.notification_channel_session_video)
                // Low importance posts without sound, and vibration is switched off explicitly.
                NotificationChannel(VIDEO_CHANNEL, name, NotificationManager.IMPORTANCE_LOW).apply {
                    enableVibration(false)
                }.also {
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.createNotificationChannel(it)
                }
            }
        }
    }
}
