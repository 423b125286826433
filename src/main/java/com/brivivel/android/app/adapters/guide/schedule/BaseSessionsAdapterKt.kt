/*
 * Base RecyclerView adapter that flattens sessions into one list of mixed items. Each distinct
 * start time, taken relative to the optional timezone, is followed by the sessions that start at
 * that time.
 */
package com.brivivel.android.app.adapters.guide.schedule

import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.startTimeRelativeTo

import java.util.TreeMap

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

abstract class BaseSessionsAdapterKt(val timezone: ZoneId? = null)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open fun arrangeSessionsWithHeaders(sessions: List<Session>): List<Any> {
        val items = arrayListOf<Any>()

        // TreeMap keeps start times in ascending order, so headers come out chronologically, and
        // sessions that share a start time keep their input order. For example, inputs s1 at 9:00,
        // s2 at 10:00 and s3 at 9:00 give [9:00, s1, s3, 10:00, s2].
        val sessionsGroupedByDate = TreeMap<LocalDateTime, MutableList<Session>>()
        sessions.forEach {
            val startTimeRelativeTo = it.startTimeRelativeTo(timezone)
            sessionsGroupedByDate.getOrPut(startTimeRelativeTo, { arrayListOf() }).add(it)
        }

        sessionsGroupedByDate.forEach {
            items += it.key
            items.addAll(it.value)
        }

        return items
    }
}
