/*
 * Declares the schedule action type strings and their creator methods; with @ActionCreator,
 * Reductor builds each Action from the annotated type and the method arguments in order. Reducers
 * and SchedulesEpics match dispatched actions against these same constants.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface SchedulesActions {
    companion object {
        const val SELECT_REGISTRATION_TICKET = "SELECT_REGISTRATION_TICKET"
        const val UPDATE_REGISTRATION = "UPDATE_REGISTRATION"
        const val REMOVE_REGISTRATION = "REMOVE_REGISTRATION"
        const val SELECT_SCHEDULE_MODE = "SELECT_SCHEDULE_MODE"
        const val UPDATE_DEFAULT_REMINDER = "UPDATE_DEFAULT_REMINDER"
        const val SAVE_VIEW_POSITION = "SAVE_VIEW_POSITION"
        /**
         * The dispatched type is the value "SAVE_VIEW_DAY", not the constant's name, so matching
         * code must compare against the constant rather than a literal.
         */
        const val SAVE_SELECTED_DAY = "SAVE_VIEW_DAY"
        const val HIDE_NO_MODIFICATION_NOTIFICATION = "HIDE_NO_MODIFICATION_NOTIFICATION"
        const val HIDE_NO_TICKET_NOTIFICATION = "HIDE_NO_TICKET_NOTIFICATION"
        const val NEED_CONFIRM_OVERLAP = "NEED_CONFIRM_OVERLAP"
    }

    @ActionCreator.Action(SELECT_REGISTRATION_TICKET)
    fun selectTicket(ticketId: String): Action

    @ActionCreator.Action(UPDATE_REGISTRATION)
    fun updateRegistration(scheduleId: String, registration: Registration): Action

    @ActionCreator.Action(REMOVE_REGISTRATION)
    fun removeRegistration(scheduleId: String): Action

    @ActionCreator.Action(SELECT_SCHEDULE_MODE)
    fun selectMode(scheduleId: String, mode: ScheduleMode): Action

    @ActionCreator.Action(UPDATE_DEFAULT_REMINDER)
    fun updateDefaultReminder(scheduleId: String, reminder: Reminder): Action

    /**
     * Carries the day id plus list position and offset; SchedulesEpics writes the resulting
     * viewPositions map three seconds after the last such action.
     */
    @ActionCreator.Action(SAVE_VIEW_POSITION)
    fun saveViewPosition(scheduleId: String, dayID: String, position: Int, offset: Int): Action

    @ActionCreator.Action(SAVE_SELECTED_DAY)
    fun saveSelectedDay(scheduleId: String, dayID: String): Action

    @ActionCreator.Action(HIDE_NO_MODIFICATION_NOTIFICATION)
    fun hideNoModification(scheduleId: String): Action

    @ActionCreator.Action(HIDE_NO_TICKET_NOTIFICATION)
    fun hideNoTicketNotification(scheduleId: String): Action

    /**
     * Takes no schedule id; SchedulesEpics saves the state's needConfirmOverlap after each such
     * action, with no debounce.
     */
    @ActionCreator.Action(NEED_CONFIRM_OVERLAP)
    fun needConfirmOverlap(flag: Boolean): Action
}
