/*
 * Delegate that renders LocalDate items as section headers. It reuses the session time header's
 * view holder but inflates a separate date header layout.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.utils.TimeUtils

import org.threeten.bp.LocalDate

class DateHeaderDelegate : BaseDelegate<LocalDate, SessionTimeHeaderDelegate.SectionHeaderViewHolder>(LocalDate::class.java) {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SessionTimeHeaderDelegate.SectionHeaderViewHolder, item: LocalDate) {
        // The text is the month-day formatter's output, a comma and the numeric year: month-day
        // text M and year Y give "M, Y".
        holder.headerTextView.text = TimeUtils.monthDayFormatter(holder.itemView.context).format(item) + ", " + item.year
    }

    override fun onCreateViewHolder(parent: ViewGroup): SessionTimeHeaderDelegate.SectionHeaderViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return SessionTimeHeaderDelegate.SectionHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_sessions_date_header, parent, false))
    }
}
