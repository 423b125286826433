/*
 * Flattens a Day into a List of its sessions, for use as a (Day) -> List<Session> mapper.
 */
package app.schedule.registration.filters

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

private object DaySessionsMapper : (Day) -> List<Session> {
    override fun invoke(day: Day) = day.sessions().toList()
}
