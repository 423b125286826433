/*
 * A singleton that behaves exactly like the ScheduleConfig::scheduleMode property reference.
 */
package app.mvp.schedule

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.ScheduleMode
import kotlin.reflect.KProperty1

object ScheduleModePropertyRef : KProperty1<ScheduleConfig, ScheduleMode> by ScheduleConfig::scheduleMode
