/*
 * Turns a fetched notification into a displayable result using the handler's builders. Stories and
 * announcements go to separate channels.
 */
package com.brivivel.android.app.gcm

import com.brivivel.android.app.model.notifications.Announcement
import com.brivivel.android.app.model.notifications.Notification
import com.brivivel.android.app.model.notifications.SocialStory
import com.brivivel.android.app.utils.notifications.NotificationsHelper
import rx.functions.Func1

class NotificationResultMapper(
    val notificationId: String,
    val pushData: Map<String, String>,
    val handler: NotificationMessageHandler
) : Func1<Notification<*>, PushProcessingResult>
{
    override fun call(notification: Notification<*>): PushProcessingResult {
        when (notification) {
            is SocialStory -> {
                // Only stories send the local broadcast, and it is sent before the notification is
                // built.
                with(handler) { broadcastManager.sendBroadcast(this@NotificationResultMapper.notificationId) }

                val message = NotificationsHelper.createStoryMessage(handler.context, notification)
                val intent = handler.createStoryIntent(notification)
                val builtNotification = handler.createNotification(message, GcmUtils.SOCIAL_STORY_CHANNEL, intent)
                // Both branches use the same numeric id, 98, so only the tag (the fetched
                // notification id) tells results apart.
                return PushProcessingResult.Processed(98, notificationId, builtNotification)
            }
            is Announcement -> {
                val message = with(handler) { pushData.notificationMessage }
                val builtNotification = handler.createNotification(message, GcmUtils.ANNOUNCEMENT_CHANNEL, handler.createAnnouncementIntent())
                return PushProcessingResult.Processed(98, notificationId, builtNotification)
            }
        }
        // Any other notification type yields Skipped.
        return PushProcessingResult.Skipped
    }
}
