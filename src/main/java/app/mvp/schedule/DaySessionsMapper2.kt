/*
 * Maps a day to a lazy sequence of its sessions, so later steps process them one element at a
 * time.
 */
package app.mvp.schedule

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

val DaySessionsMapper2: (Day) -> Sequence<Session> = { day -> day.sessions().asSequence() }
