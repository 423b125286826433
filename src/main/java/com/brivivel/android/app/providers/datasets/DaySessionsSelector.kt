/*
 * Flattening step that turns one day into a lazy sequence of its sessions, for schedule searches.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

internal object DaySessionsSelector : Function1<Day, Sequence<Session>> {
    override fun invoke(p1: Day): Sequence<Session> = p1.sessions().asSequence()
}
