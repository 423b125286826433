/*
 * Holds the pure state transitions for schedules: each method takes a SchedulesState and returns a
 * new copy with one schedule's config or view position replaced through updateConfig or
 * updateViewPosition. Configs are read with findConfig and copied rather than mutated. Saved state
 * is restored by rehydrate from the Persister, and clear resets to initialState. The companion
 * hands out SchedulesReducerImpl and the empty SchedulesState.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.widget.ListPosition
import com.yheriatovych.reductor.Reducer
import org.threeten.bp.LocalDateTime

abstract class SchedulesReducer : Reducer<SchedulesState> {

    fun updateDefaultReminder(state: SchedulesState,
                              scheduleId: String,
                              reminder: Reminder): SchedulesState {

        // The default reminder is stored per schedule and replaces any earlier one.
        return state.updateConfig(scheduleId,
                state.findConfig(scheduleId).copy(defaultReminder = reminder))
    }

    fun updateRegistration(state: SchedulesState,
                           scheduleID: String,
                           registration: Registration): SchedulesState {

        val scheduleConfig = state.findConfig(scheduleID)
        val updatedScheduleConfig = scheduleConfig.copy(registration = registration)

        //if selected ticket is empty and tickets list presents only one ticket - auto select it
        val selectedTicketID = scheduleConfig.selectedTicketId
        // The check uses the selection held before this update. Example: no selection and tickets
        // [A] selects A; no selection and tickets [A, B] leaves it null; an existing selection is
        // never changed here.
        val finalStateConfig = if (selectedTicketID == null && registration.tickets.size == 1) {
            updatedScheduleConfig.copy(selectedTicketId = registration.tickets.first().id)
        } else updatedScheduleConfig

        return state.updateConfig(scheduleID, finalStateConfig)
    }

    fun selectMode(state: SchedulesState, scheduleId: String, mode: ScheduleMode): SchedulesState {
        return state.updateConfig(scheduleId, state.findConfig(scheduleId).copy(scheduleMode = mode))
    }

    fun saveSelectedDay(state: SchedulesState, scheduleId: String, dayID: String): SchedulesState {
        val now = LocalDateTime.now()
        val viewPosition = state.findViewPosition(scheduleId)

        // An existing position keeps its per-day list positions and only gets the new day and
        // timestamp; otherwise a fresh ViewPosition is built.
        val newViewPosition = viewPosition?.copy(selectedDayID = dayID, timestamp = now)
                ?: SchedulesState.ViewPosition(selectedDayID = dayID, timestamp = now)

        return state.updateViewPosition(scheduleId, newViewPosition)
    }

    fun saveViewPosition(state: SchedulesState,
                         scheduleId: String,
                         dayID: String,
                         position: Int,
                         offset: Int): SchedulesState {

        val now = LocalDateTime.now()
        val viewPosition = state.findViewPosition(scheduleId)

        return if (viewPosition != null) {
            val dayPositions = viewPosition.dayPositionMap.toMutableMap()
            // Positions are keyed by day, so saving position 5 with offset -20 for a day
            // overwrites whatever was stored for that day and leaves other days as they were.
            dayPositions.put(dayID, ListPosition(position, offset))

            val newViewPosition = viewPosition.copy(dayPositionMap = dayPositions, timestamp = now)
            state.updateViewPosition(scheduleId, newViewPosition)

        } else {
            //create new position object
            val newViewPosition = SchedulesState.ViewPosition(dayPositionMap = mapOf(dayID to ListPosition(position, offset)), timestamp = now)

            state.updateViewPosition(scheduleId, newViewPosition)
        }
    }

    fun removeRegistration(state: SchedulesState, scheduleID: String): SchedulesState {
        // The selected ticket id and other config fields are kept when the registration is
        // dropped.
        return state.updateConfig(scheduleID, state.findConfig(scheduleID).copy(registration = null))
    }

    fun selectTicket(state: SchedulesState, ticketId: String): SchedulesState {
        val newConfigs = state.configs.toMutableMap()
        // The chosen ticket becomes selected in every schedule config, not just one; put only
        // replaces values of keys already in the map, so the keys do not change while iterating.
        newConfigs.forEach { entry ->
            newConfigs.put(entry.key, entry.value.copy(selectedTicketId = ticketId))
        }
        return state.copy(configs = newConfigs)
    }

    fun hideNoModification(state: SchedulesState, scheduleId: String): SchedulesState {
        return state.updateConfig(scheduleId, state.findConfig(scheduleId).copy(noModificationNotificationHidden = true))
    }

    fun hideNoTicketNotification(state: SchedulesState, scheduleId: String): SchedulesState {
        return state.updateConfig(scheduleId, state.findConfig(scheduleId).copy(noTicketNotificationHidden = true))
    }

    fun rehydrate(state: SchedulesState, persister: Persister): SchedulesState {
        var newState = state

        val storedConfigs: Map<String, ScheduleConfig>? = persister.load(StorageKeys.SCHEDULE_CONFIGS)
        // A missing stored value keeps the incoming configs; the same holds for view positions
        // below.
        if (storedConfigs != null) {
            newState = newState.copy(configs = storedConfigs)
        }

        val storedPositions: Map<String, SchedulesState.ViewPosition>? = persister.load(StorageKeys.SCHEDULE_VIEW_POSITIONS)
        if (storedPositions != null) {
            newState = newState.copy(viewPositions = storedPositions)
        }

        val needConfirmOverlap: Boolean = persister.load(StorageKeys.NEED_CONFIRM_OVERLAP)
        // Unlike the maps above, this value is always taken from the persister.
        newState = newState.copy(needConfirmOverlap = needConfirmOverlap)

        return newState
    }

    fun needConfirmOverlap(state: SchedulesState, need: Boolean): SchedulesState {
        return state.copy(needConfirmOverlap = need)
    }

    fun clear(state: SchedulesState, persister: Persister?): SchedulesState {
        // Both arguments are ignored; the result is always the empty initial state.
        return initialState()
    }

    companion object {

        @JvmStatic
        fun create(): SchedulesReducer = SchedulesReducerImpl()

        @JvmStatic
        fun initialState(): SchedulesState = SchedulesState()
    }
}
