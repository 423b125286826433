/*
 * Turns reminder commands into Reductor actions built from the `RemindersActions` and
 * `SchedulesActions` interfaces via `Actions.from`, and sends them through the shared dispatcher.
 * Reads go the other way: the reminders state cursor is exposed as an RxJava `Observable` and
 * mapped to one session's reminder.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.RemindersActions
import com.brivivel.android.app.data.reductor.RemindersState
import com.brivivel.android.app.data.reductor.SchedulesActions
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

import com.yheriatovych.reductor.Actions

import rx.Observable

class RemindersProvider(private val dispatcher: Dispatcher,
                        private val remindersStateCursor: Cursor<RemindersState>,
                        private val briefcasesStateCursor: Cursor<Briefcases.State>) {

    fun setReminder(session: Session, reminder: Reminder) {

        // The reminder is keyed by the session's feature id together with the session id.
        dispatcher.dispatch(Actions.from(RemindersActions::class.java).setSessionReminder(session.settings().featureId(),
                session.id(),
                reminder))
    }

    fun setRegisteredSessionsReminder(scheduleId: String, reminder: Reminder) {
        // Two dispatches in order: the schedule's default reminder is updated first, then
        // reminders for the schedule's registered sessions are set.
        dispatcher.dispatch(Actions.from(SchedulesActions::class.java).updateDefaultReminder(scheduleId, reminder))
        dispatcher.dispatch(Actions.from(RemindersActions::class.java).setRegisteredSessionsReminders(scheduleId, reminder))
    }

    fun getReminderUpdates(sessionId: String): Observable<Reminder> = RxUtils.asObservable(remindersStateCursor)
            .map(ReminderLookup(sessionId))

    /**
     * Uses the briefcases snapshot taken at the moment of the call. Later briefcase changes need
     * another call.
     */
    fun refreshReminders() = dispatcher.dispatch(Actions.from(RemindersActions::class.java).refreshAlarms(briefcasesStateCursor.state.briefcases()))
}
