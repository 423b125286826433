/*
 * Builds a registration schedule list that groups sessions by day and then by start time in the
 * given time zone, with a LocalDate item before each day and a LocalDateTime item before each time
 * group. Header rows are told apart from sessions only by type. A sticky area holds one date view
 * and one time view, showing whichever matches the top visible section. prepareStickyHeaderView
 * must run before updateHeaderView, since both header holders are lateinit.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.widget.StickyHeaderLayout
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.ArrayList
import java.util.TreeMap

class TicketRegistrationSessionsAdapter(context: Context, timezone: ZoneId)
    : BaseSessionsAdapter(timezone,
        SessionTimeHeaderDelegate.forScheduleSessions(context),
        RegistrationSessionDelegate(context, timezone)) {

    private val dateHeaderDelegate = DateHeaderDelegate()

    private lateinit var dateHeaderViewHolder: SessionTimeHeaderDelegate.SectionHeaderViewHolder
    private lateinit var timeHeaderViewHolder: SessionTimeHeaderDelegate.SectionHeaderViewHolder

    init {
        delegatesManager.addDelegate(DATE_HEADER_VIEW_TYPE, false, dateHeaderDelegate)
    }

    // Sorted by date, then by start time; each group is preceded by its header item.
    override fun arrangeSessionsWithHeaders(sessions: List<Session>): List<Any> {
        // Start times are converted with the adapter's time zone before grouping, so the day a
        // session falls on depends on that zone; both levels are TreeMaps, which gives the
        // ascending order.
        val openRegistrationSessions = sessions
                .groupByTo(TreeMap()) { it.startTimeRelativeTo(timezone).toLocalDate() }
                .mapValues { it.value.groupByTo(TreeMap()) { it.startTimeRelativeTo(timezone) } }
        val spaciousSessionList = ArrayList<Any>()

        for (dateSection in openRegistrationSessions) {
            // For s1 at 09:00 and s2 at 14:00 on 3 May plus s3 at 09:00 on 4 May, the list becomes
            // [3 May, 3 May 09:00, s1, 3 May 14:00, s2, 4 May, 4 May 09:00, s3].
            spaciousSessionList.add(dateSection.key)
            for (timeSection in dateSection.value) {
                spaciousSessionList.add(timeSection.key)
                spaciousSessionList.addAll(timeSection.value)
            }
        }
        return spaciousSessionList
    }

    override fun isHeaderItem(item: Any): Boolean {
        // Sessions are neither type, so the type check alone separates headers from rows.
        return item is LocalDate || item is LocalDateTime
    }

    override fun getHeaderViewTypes(): List<Int> {
        return super.getHeaderViewTypes() + DATE_HEADER_VIEW_TYPE
    }

    override fun prepareStickyHeaderView(stickyHeaderLayout: StickyHeaderLayout) {
        val parent = stickyHeaderLayout.findViewById<ViewGroup>(R.id.sticky_content)
        dateHeaderViewHolder = dateHeaderDelegate.onCreateViewHolder(parent)
        parent.addView(dateHeaderViewHolder.itemView)

        timeHeaderViewHolder = timeHeaderDelegate.onCreateViewHolder(parent)
        parent.addView(timeHeaderViewHolder.itemView)
    }

    override fun updateHeaderView(stickyHeaderLayout: StickyHeaderLayout, topVisibleSection: Int) {
        val section = sections[topVisibleSection]
        // Shows one of the two sticky views and binds the section to it; any other section type
        // leaves both views unchanged.
        when (section) {
            is LocalDate -> {
                dateHeaderViewHolder.itemView.visibility = View.VISIBLE
                timeHeaderViewHolder.itemView.visibility = View.GONE
                dateHeaderDelegate.onBindViewHolder(dateHeaderViewHolder, section)
            }
            is LocalDateTime -> {
                timeHeaderViewHolder.itemView.visibility = View.VISIBLE
                dateHeaderViewHolder.itemView.visibility = View.GONE
                timeHeaderDelegate.onBindViewHolder(timeHeaderViewHolder, section)
            }
        }
    }

    fun getDateSectionForPosition(position: Int): LocalDate? {
        var scanPosition = position
        // Walks back to the nearest date header; in the example list, position 4 (s2) reaches 3
        // May at index 0. A negative position, or no date above it, gives null.
        while (scanPosition >= 0) {
            if (displayItems[scanPosition] is LocalDate) {
                return displayItems[scanPosition] as LocalDate
            }
            scanPosition--
        }
        return null
    }

    fun getPositionOf(date: LocalDate): Int? {
        // indexOf matches by LocalDate equality, and a miss of -1 becomes null.
        val position = displayItems.indexOf(date)
        return if (position != -1) position else null
    }

    companion object {
        const val DATE_HEADER_VIEW_TYPE = 10
    }
}
