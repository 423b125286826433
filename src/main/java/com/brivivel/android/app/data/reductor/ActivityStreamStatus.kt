/*
 * Status of the activity stream: idle, loading, reloading, or an error holding its exception.
 */
package com.brivivel.android.app.data.reductor

sealed class ActivityStreamStatus {
  object Idle : ActivityStreamStatus()
  object Loading : ActivityStreamStatus()
  object Reloading : ActivityStreamStatus()
  data class Error(val exception: Throwable) : ActivityStreamStatus()
}
