/*
 * Stateless singleton that turns a day into a lazy sequence of its sessions, so it can be passed
 * straight to flatMap.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

internal object DaySessionsMapper : Function1<Day, Sequence<Session>> {
    override fun invoke(day: Day) = day.sessions().asSequence()
}
