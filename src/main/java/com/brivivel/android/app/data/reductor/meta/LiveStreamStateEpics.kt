/*
 * Keeps one exact wake-up alarm in step with live stream state. A clear action cancels the pending
 * stream-end broadcast. An info update for a virtual session cancels it and, when the stream is
 * limited in time and finite, sets it again. Both epics build the same PendingIntent, so a cancel
 * matches whatever was scheduled, and neither emits actions.
 */
package com.brivivel.android.app.data.reductor.meta

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.brivivel.android.app.R
import com.brivivel.android.app.data.reductor.AppStageEpic
import com.brivivel.android.app.model.features.items.endTimeRelativeTo
import com.brivivel.android.app.model.features.items.isFinite
import com.brivivel.android.app.model.features.items.isLimitedInTime
import com.brivivel.android.app.model.features.items.minutesAfterSession
import com.brivivel.android.app.model.features.items.stream
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import rx.Observable

class LiveStreamStateEpics {

    private val Context.alarmManager: AlarmManager
        get() = getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Request code 0 and the same action make each access match one PendingIntent.
     */
    private val Context.sessionEndIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
            this,
            0,
            Intent(getString(R.string.stream_end_action)),
            PendingIntent.FLAG_UPDATE_CURRENT)

    fun onSessionClear(context: Context): AppStageEpic = KotlinAction.createAppStageEpic<LiveStreamAction.Clear> { actions, _ ->
        actions
            .switchMap {
                with(context) {
                    // Nothing in this epic sets the alarm again after this cancel.
                    alarmManager.cancel(sessionEndIntent)
                }
                Observable.empty<Any>()
            }
    }

    fun onSessionLive(context: Context): AppStageEpic = KotlinAction.createAppStageEpic<LiveStreamAction.UpdateInfo> { actions, _ ->
        actions.switchMap { (info) ->
            if (info is LiveStreamInfo.VirtualSession) {
                with(context) {
                    val manager = alarmManager
                    val intent = sessionEndIntent
                    // Cancelling first lets a later update replace an earlier alarm, and a session
                    // that no longer qualifies keeps none.
                    manager.cancel(intent)

                    // Schedule the end broadcast only for streams limited to a finite time after the session
                    info.session.stream
                        ?.takeIf { it.isLimitedInTime && it.isFinite }
                        ?.let {
                            val zone = ZoneId.systemDefault()
                            // A session ending at 18:00 with minutesAfterSession 30 gets an alarm
                            // at 18:30 in the device's default zone.
                            val endTime = ZonedDateTime.of(
                                info.session.endTimeRelativeTo(zone)
                                    .plusMinutes(it.minutesAfterSession.toLong()),
                                zone)
                            val date = endTime.toInstant().let { instant -> DateTimeUtils.toDate(instant) }
                            // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device
                            // to deliver the broadcast.
                            manager.setExact(AlarmManager.RTC_WAKEUP, date.time, intent)
                        }
                }
            }

            // The epic emits nothing, whatever kind of info arrives.
            Observable.empty<Any>()
        }
    }
}
