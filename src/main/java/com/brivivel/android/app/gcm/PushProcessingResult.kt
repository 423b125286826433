/*
 * Lists the outcomes a push handler can report: a built notification to post, a failure carrying
 * its cause, or no notification.
 */
package com.brivivel.android.app.gcm

import android.app.Notification

sealed class PushProcessingResult {

    data class Processed(val notificationId: Int, val notificationTag: String, val notification: Notification) : PushProcessingResult() {
        /**
         * Processed and Failed override toString with the same text a data class would generate.
         */
        override fun toString(): String {
            return StringBuilder("Processed(notificationId=")
                    .append(notificationId)
                    .append(", notificationTag=")
                    .append(notificationTag)
                    .append(", notification=")
                    .append(notification)
                    .append(")")
                    .toString()
        }
    }

    data class Failed(val exception: Throwable) : PushProcessingResult() {
        override fun toString(): String {
            return StringBuilder("Failed(exception=")
                    .append(exception)
                    .append(")")
                    .toString()
        }
    }

    /**
     * Carries no data. The handler and its mapper return it for payloads or notification types
     * they do not handle.
     */
    object Skipped : PushProcessingResult()

    object Ignored : PushProcessingResult()
}
