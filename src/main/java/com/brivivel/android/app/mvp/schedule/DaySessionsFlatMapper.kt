/*
 * Turns a Day into a lazy sequence of its sessions, for direct use as a Sequence.flatMap argument.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

internal object DaySessionsFlatMapper : (Day) -> Sequence<Session> {
    override fun invoke(day: Day) = day.sessions().asSequence()
}
