/*
 * Pager adapter that creates one DayFragment per schedule day and also serves as the date title
 * source for the tab strip. The days list drives the page count, each fragment's parameters and
 * each page date. setDays swaps the list and calls notifyDataSetChanged so the pager refreshes.
 * Positions index straight into days, so a position outside the list throws.
 */
package com.brivivel.android.app.adapters.guide.schedule

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.brivivel.android.app.adapters.SavingFragmentStatePagerAdapter
import com.brivivel.android.app.fragments.schedule.DayFragment
import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams
import com.brivivel.android.app.widget.SchedulePagerTabStripView

import org.threeten.bp.LocalDate

class ScheduleDaysAdapter(fm: FragmentManager,
                          val featureId: String)
    : SavingFragmentStatePagerAdapter<DayFragment>(fm), SchedulePagerTabStripView.DateTitleAdapter {

    private var days = listOf<Day>()

    override fun getCount() = days.size

    fun getDay(position: Int) = days[position]

    fun getDays() = days

    /**
     * Each page's fragment is built only from the feature id and that day's id, wrapped in
     * ScheduleDayParams.
     */
    override fun getItem(position: Int): Fragment {
        val featureId = featureId
        val day = days[position]
        val dayID = day.id()
        val params = ScheduleDayParams(featureId, dayID)
        return ContentSwitcherCompat.asFragment(params, DayFragment::class.java)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun getPageDate(position: Int): LocalDate {
        return days[position].date()
    }

    /**
     * Returns -1 when no day has the given id.
     */
    fun getPosition(dayID: String): Int {
        return days.indexOfFirst { it.id() == dayID }
    }

    fun setDays(value: List<Day>) {
        days = value
        notifyDataSetChanged()
    }
}
