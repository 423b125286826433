/*
 * Declares what a push handler needs, and builds a notification builder with defaults taken from
 * the handler's context and preferences.
 */
package com.brivivel.android.app.gcm

import android.app.Notification
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.brivivel.android.app.R

interface PushMessageHandler {

    val context: Context

    val appPreferences: SharedPreferences

    suspend fun process(pushData: Map<String, String>): PushProcessingResult
}

/**
 * Builds an android.resource URI from the package name and the raw sound's resource id.
 */
private val Context.defaultNotificationSoundUri: Uri
    get() = Uri.parse(StringBuilder("android.resource://")
            .append(packageName)
            .append("/")
            .append(R.raw.notification_sound)
            .toString())

/**
 * Sound is on unless the setting has been stored as false.
 */
private val SharedPreferences.isSoundEnabled: Boolean
    get() = getBoolean("SETTINGS_SOUND_ENABLED", true)

fun PushMessageHandler.createDefaultNotification(channelId: String): NotificationCompat.Builder {
    val builder = NotificationCompat.Builder(context, channelId)
    builder.setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)

    if (appPreferences.isSoundEnabled) {
        builder.setSound(context.defaultNotificationSoundUri)
    } else {
        // Sound is cleared explicitly, so only lights and vibration remain from the defaults.
        builder.setSound(null)
    }
    builder.setAutoCancel(true)
    return builder
}
