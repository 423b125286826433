package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.RemindersState
import com.brivivel.android.app.utils.Reminder

import rx.functions.Func1

/**
 * Maps the reminders state to the reminder of the given session, or [Reminder.NONE] if none is set.
 */
class ReminderLookup(val sessionId: String) : Func1<RemindersState, Reminder> {
    /**
     * A session with no entry yields Reminder.NONE instead of null.
     */
    override fun call(t: RemindersState): Reminder =
        t.remindersMap[sessionId]?.reminder ?: Reminder.NONE
}
