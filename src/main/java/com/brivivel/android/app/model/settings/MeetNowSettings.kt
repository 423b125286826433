package com.brivivel.android.app.model.settings

/**
 * By default the feature is off with a zero-minute duration.
 */
data class MeetNowSettings(
	val enabled: Boolean = false,
	/**
	 * Session duration in minutes
	 * */
	val durationInMin: Int = 0
)
