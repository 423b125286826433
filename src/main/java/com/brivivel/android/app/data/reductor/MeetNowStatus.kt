/*
 * Loading status: idle, reloading, or failed with the thrown error.
 */
package com.brivivel.android.app.data.reductor

sealed class MeetNowStatus {
    object Idle : MeetNowStatus()
    object Reloading : MeetNowStatus()
    data class Error(val error: Throwable) : MeetNowStatus()
}
