/*
 * Declares the reminder action creators; the Reductor @ActionCreator annotation turns each method
 * into an Action tagged with its constant type string and carrying its arguments. updateAlarms and
 * clearAlarms pair with same-named RemindersReducer methods that take the current state plus these
 * arguments.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.briefcase.Briefcase
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action

import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface RemindersActions {

    /**
     * Action type strings. Keep them unique, because the reducer matches on them.
     */
    companion object {
        const val SET_SESSION_REMINDER = "SET_SESSION_REMINDER"

        const val UPDATE_ALARMS = "UPDATE_ALARMS"
        /**
         * RemindersReducer.clearAlarms handles this by returning an empty remindersMap, whatever
         * it held before.
         */
        const val CLEAR_ALARMS = "CLEAR_ALARMS"

        const val REFRESH_ALARMS = "REFRESH_ALARMS"

        const val SET_REGISTERED_SESSIONS_REMINDER = "SET_REGISTERED_SESSIONS_REMINDER"
    }

    @ActionCreator.Action(SET_SESSION_REMINDER)
    fun setSessionReminder(scheduleId: String, sessionId: String, reminder: Reminder): Action

    /**
     * Unlike setSessionReminder, takes no sessionId, so it targets no single session.
     */
    @ActionCreator.Action(SET_REGISTERED_SESSIONS_REMINDER)
    fun setRegisteredSessionsReminders(scheduleId: String, reminder: Reminder): Action

    /**
     * Entries replace stored ones that have the same sessionId.
     */
    @ActionCreator.Action(UPDATE_ALARMS)
    fun updateAlarms(updates: List<ReminderInfo>): Action

    /**
     * Accepts briefcases of any type parameter.
     */
    @ActionCreator.Action(REFRESH_ALARMS)
    fun refreshAlarms(briefcases: List<Briefcase<*>>): Action

    /**
     * Drops every stored reminder.
     */
    @ActionCreator.Action(CLEAR_ALARMS)
    fun clearAlarms(): Action

}
