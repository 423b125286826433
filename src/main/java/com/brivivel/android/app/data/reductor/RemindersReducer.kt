/*
 * Reducer helpers that return new RemindersState copies. updateAlarms merges ReminderInfo entries
 * keyed by session id, and clearAlarms empties the map.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Reducer

import kotlin.jvm.JvmStatic

abstract class RemindersReducer: Reducer<RemindersState> {

    companion object {
        @JvmStatic
        fun create(): RemindersReducer {
            return RemindersReducerImpl()
        }

        @JvmStatic
        fun initialState(): RemindersState {
            return RemindersState()
        }
    }

    fun updateAlarms(state: RemindersState, updates: List<ReminderInfo>): RemindersState {
        val map = state.remindersMap.toMutableMap()
        // Later entries for the same session overwrite earlier ones, so two updates for one
        // session leave only the last.
        updates.forEach { map[it.sessionId] = it }
        return state.copy(map)
    }

    fun clearAlarms(state: RemindersState): RemindersState {
        return state.copy(emptyMap())
    }
}
