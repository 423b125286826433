/*
 * Supplies the dates that the schedule pager strip shows as tab titles, from a list that setData
 * replaces as a whole.
 */
package com.brivivel.android.app.adapters.guide.schedule

import com.brivivel.android.app.widget.SchedulePagerTabStripView

import org.threeten.bp.LocalDate

class ScheduleDateTitleAdapter : SchedulePagerTabStripView.DateTitleAdapter {
    private var dateItems: List<LocalDate> = emptyList()

    override fun getItemCount(): Int = dateItems.size

    /**
     * Returns null instead of -1 when the date is absent; when a date appears twice, the first
     * index is returned.
     */
    fun getItemPosition(date: LocalDate): Int? {
        val integer = dateItems.indexOf(date)
        return if (integer == -1) null else integer
    }

    override fun getPageDate(position: Int): LocalDate = dateItems[position]

    fun setData(dateItems: List<LocalDate>) {
        this.dateItems = dateItems
    }

}
