/*
 * Routes each schedules action to the SchedulesReducer method for its type, passing the action's
 * values by position. Each method's parameter order must therefore match how the matching action
 * packs its values. A null state starts from initialState(). The stage's META_ACTION_REHYDRATE and
 * META_ACTION_CLEAR go to rehydrate and clear, and any other type leaves the state as it was.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

/**
 * Hands each schedules action to the SchedulesReducer method of the same name; the stage's
 * rehydrate and clear go to rehydrate and clear.
 */
internal class SchedulesReducerImpl : SchedulesReducer() {

    override fun reduce(state: SchedulesState?, action: Action): SchedulesState {
        val s = state ?: initialState()
        return when (action.type) {
            SchedulesActions.SELECT_REGISTRATION_TICKET -> selectTicket(s, action.getValue(0))
            SchedulesActions.UPDATE_REGISTRATION -> updateRegistration(s, action.getValue(0), action.getValue(1))
            SchedulesActions.REMOVE_REGISTRATION -> removeRegistration(s, action.getValue(0))
            SchedulesActions.SELECT_SCHEDULE_MODE -> selectMode(s, action.getValue(0), action.getValue(1))
            SchedulesActions.UPDATE_DEFAULT_REMINDER -> updateDefaultReminder(s, action.getValue(0), action.getValue(1))
            // SAVE_VIEW_POSITION is the only schedules action routed here that carries four
            // values.
            SchedulesActions.SAVE_VIEW_POSITION ->
                saveViewPosition(s, action.getValue(0), action.getValue(1), action.getValue(2), action.getValue(3))
            SchedulesActions.SAVE_SELECTED_DAY -> saveSelectedDay(s, action.getValue(0), action.getValue(1))
            SchedulesActions.HIDE_NO_MODIFICATION_NOTIFICATION -> hideNoModification(s, action.getValue(0))
            SchedulesActions.HIDE_NO_TICKET_NOTIFICATION -> hideNoTicketNotification(s, action.getValue(0))
            SchedulesActions.NEED_CONFIRM_OVERLAP -> needConfirmOverlap(s, action.getValue(0))
            "META_ACTION_REHYDRATE" -> rehydrate(s, action.getValue(0))
            "META_ACTION_CLEAR" -> clear(s, action.getValue(0))
            else -> s
        }
    }
}
