/*
 * Handles push payloads that name a notification. It reloads the notifications provider, fetches
 * that notification over the RPC API, blocks for the answer and hands it to
 * NotificationResultMapper. The mapper calls back into this handler's broadcast manager, payload
 * accessors and notification and intent builders. Fetch errors and the one-minute timeout come
 * back as a PushProcessingResult, not as an exception from the Rx chain.
 */
package com.brivivel.android.app.gcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.GuideActivity
import com.brivivel.android.app.activities.ModalEventActivity
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.fragments.NotificationsFragment
import com.brivivel.android.app.model.notifications.SocialStory
import com.brivivel.android.app.providers.datasets.NotificationsProvider
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.notifications.NotificationsHelper
import java.util.concurrent.TimeUnit

class NotificationMessageHandler(
    override val context: Context,
    @ForApplication override val appPreferences: SharedPreferences,
    @ForApplication private val notificationApi: RpcApi,
    private val appMetadataHelper: AppMetadataHelper,
    private val notificationsProvider: NotificationsProvider
) : PushMessageHandler
{

    internal val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    private val notificationsHelper: NotificationsHelper = NotificationsHelper(context)

    // Read from the "notification" key. When the key is absent, process returns Skipped without
    // reloading or fetching.
    private val Map<String, String>.notificationId: String?
        get() = this["notification"]
    internal val Map<String, String>.notificationMessage: String?
        get() = this["message"]

    // Trace: a payload with notification=42 reloads the provider, fetches id 42 and maps it. Any
    // error, or no item within one minute, becomes Failed; a null value becomes Skipped. The
    // calling thread stays blocked for the whole fetch.
    override suspend fun process(pushData: Map<String, String>): PushProcessingResult {
        val notificationId = pushData.notificationId ?: return PushProcessingResult.Skipped

        // Runs before the fetch, so the provider is reloaded even when the fetch later fails.
        notificationsProvider.reload()
        // Blocks until the notification is fetched; errors come back as Failed
        return notificationApi.notificationFetch(notificationId)
                .map(NotificationResultMapper(notificationId, pushData, this))
                .timeout(1, TimeUnit.MINUTES)
                .onErrorReturn(FailureMapper)
                .toBlocking()
                .value() ?: PushProcessingResult.Skipped
    }

    // Inside this extension, this.sendBroadcast(intent) resolves to the library's own
    // sendBroadcast(Intent) because the argument type differs. It returns true only when at least
    // one receiver matched ACTION_NOTIFICATION.
    internal fun LocalBroadcastManager.sendBroadcast(notificationId: String): Boolean {
        val intent = Intent(ACTION_NOTIFICATION)
        intent.putExtra(ITEM_ID, notificationId)
        return this.sendBroadcast(intent)
    }


    // Starts from the defaults of createDefaultNotification and titles the notification with the
    // application name. BigTextStyle lets a long message expand in full.
    internal fun createNotification(message: CharSequence?, channelId: String, intent: PendingIntent): Notification {
        val notificationBuilder = createDefaultNotification(channelId)
        notificationBuilder.setContentTitle(appMetadataHelper.applicationName)
        notificationBuilder.setContentText(message)
        notificationBuilder.setSmallIcon(R.drawable.ic_statusbar_notification)

        val textStyle = NotificationCompat.BigTextStyle()
        textStyle.bigText(message)
        notificationBuilder.setStyle(textStyle)
        notificationBuilder.setContentIntent(intent)
        return notificationBuilder.build()
    }

    internal fun createStoryIntent(story: SocialStory): PendingIntent {
        val intent = notificationsHelper.createStoryIntent(story)
        // The request code is derived from the story, so each story keeps its own PendingIntent
        // and its own extras, even while earlier notifications are still shown.
        return PendingIntent.getActivity(context, story.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    // Social apps open a modal showing NotificationsFragment. Other apps bring an existing
    // GuideActivity to the front. The fixed request code makes all announcements share one
    // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest.
    internal fun createAnnouncementIntent(): PendingIntent {
        val appId = context.getString(R.string.builder_app_id)

        val intent = if (appMetadataHelper.isSocial()) {
            ModalEventActivity.intent(context, appId, null,
                    NotificationsFragment())
        } else {
            val guideIntent = Intent(context, GuideActivity::class.java)
            guideIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            BaseAppActivity.putArgs(guideIntent, appId, null)
            guideIntent
        }

        return PendingIntent.getActivity(context,
                98,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        /**
         * Receivers registered for this action get the story's notification id under ITEM_ID.
         */
        const val ACTION_NOTIFICATION = "com.brivivel.LIKE_REPLY_UPDATE"
        const val ITEM_ID = "itemId"

    }
}
