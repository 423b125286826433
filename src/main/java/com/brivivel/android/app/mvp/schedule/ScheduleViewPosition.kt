/*
 * A day id with a list item index and offset, used to restore the schedule view.
 */
package com.brivivel.android.app.mvp.schedule

data class ScheduleViewPosition(val dayID: String, val item: Int, val offset: Int)
