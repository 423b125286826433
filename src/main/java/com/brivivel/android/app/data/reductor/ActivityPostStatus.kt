package com.brivivel.android.app.data.reductor

/**
 * Where the open post stands: shown, hidden (removed or reported), or failed; Error keeps the
 * action that failed.
 */
sealed class ActivityPostStatus {
    object Idle : ActivityPostStatus()
    object Hidden : ActivityPostStatus()
    data class Error(val error: Throwable, val action: ActivityPostAction) : ActivityPostStatus()
}
