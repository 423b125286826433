package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands the reminders actions that change the state to the RemindersReducer method of the same
 * name; the others are for the epics.
 */
internal class RemindersReducerImpl : RemindersReducer() {

    override fun reduce(state: RemindersState?, action: Action): RemindersState {
        val s = state ?: initialState()
        return when (action.type) {
            RemindersActions.UPDATE_ALARMS -> updateAlarms(s, action.getValue(0))
            RemindersActions.CLEAR_ALARMS -> clearAlarms(s)
            else -> s
        }
    }
}
