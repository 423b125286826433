/*
 * Turns a day into a lazy sequence of its sessions for use with flatMap. ScheduleProvider's
 * session lookup by id uses the shared DAY_SESSIONS instance.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

internal class DaySessionsFlattener : Function1<Day, Sequence<Session>> {

    companion object {
        val DAY_SESSIONS = DaySessionsFlattener()
    }

    override fun invoke(day: Day): Sequence<Session> = day.sessions().asSequence()
}
