/*
 * Immutable helpers on SchedulesState: each update copies the configs or viewPositions map, puts
 * the entry under the schedule id (replacing any earlier one) and returns a new state via copy.
 */
package com.brivivel.android.app.data.reductor

fun SchedulesState.updateConfig(scheduleId: String, config: ScheduleConfig): SchedulesState =
    this.copy(configs = this.configs.toMutableMap().apply {
        put(scheduleId, config)
    })

/**
 * An unknown id yields a fresh default ScheduleConfig, which is not stored in the state.
 */
fun SchedulesState.findConfig(scheduleId: String): ScheduleConfig =
    configs[scheduleId] ?: ScheduleConfig()

fun SchedulesState.findViewPosition(scheduleId: String): SchedulesState.ViewPosition? = viewPositions[scheduleId]

fun SchedulesState.updateViewPosition(scheduleId: String, viewPosition: SchedulesState.ViewPosition): SchedulesState =
    this.copy(viewPositions = this.viewPositions.toMutableMap().apply {
        put(scheduleId, viewPosition)
    })
