/*
 * Turns a LocalDateTime into RecyclerView header text, pairing a header layout with a time-to-text
 * function chosen by a companion factory. Creating a holder inflates that layout. Binding writes
 * the function's result into it, and getHeaderTitle returns the same text without a view. Each
 * function keeps its own cache map for as long as the delegate lives.
 */
package com.brivivel.android.app.adapters.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R
import com.brivivel.android.app.utils.TimeUtils

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * The constructor is private, so instances come only from the companion factories, which fix the
 * layout resource and the converter.
 */
class SessionTimeHeaderDelegate private constructor(
        private val context: Context,
        @LayoutRes val layout: Int,
        private val toFormattedTime: (LocalDateTime) -> CharSequence
) : BaseDelegate<LocalDateTime, SessionTimeHeaderDelegate.SectionHeaderViewHolder>(
        LocalDateTime::class.java
) {
    override fun onCreateViewHolder(parent: ViewGroup): SectionHeaderViewHolder {
        return createSessionHeaderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SectionHeaderViewHolder, item: LocalDateTime) {
        super.onBindViewHolder(holder, item)
        bindSessionHeaderViewHolder(holder, item)
    }

    fun bindSessionHeaderViewHolder(holder: SectionHeaderViewHolder, time: LocalDateTime) {
        holder.headerTextView.text = toFormattedTime(time)
    }

    /**
     * Uses the same converter as binding, so it returns the cached text shown in the bound header
     * for that time.
     */
    fun getHeaderTitle(time: LocalDateTime) = toFormattedTime(time)

    fun createSessionHeaderViewHolder(viewGroup: ViewGroup): SectionHeaderViewHolder {
        val view =  LayoutInflater.from(context).inflate(layout, viewGroup, false)

        return SectionHeaderViewHolder(view)
    }

    class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the inflated layout's root view to be a TextView; any other root
         * throws ClassCastException when the holder is created.
         */
        var headerTextView: TextView = itemView as TextView
    }

    companion object {
        @JvmStatic
        fun forSpeaker(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                    context,
                    R.layout.adapter_item_speaker_sessions_header,
                    toCommonTimeConverter(context)
            )
        }

        @JvmStatic
        fun forFavoritedSessions(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                    context,
                    R.layout.adapter_item_session_header,
                    toCommonTimeConverter(context)
            )
        }

        fun forFilteredSessions(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                    context,
                    R.layout.adapter_item_section_header,
                    toCommonTimeConverter(context)
            )
        }

        fun forScheduleSessions(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                    context,
                    R.layout.adapter_item_section_header,
                    scheduleSessionsTimeConverter(context)
            )
        }

        // Formatted titles are cached per time.
        fun scheduleSessionsTimeConverter(context: Context): (LocalDateTime) -> CharSequence {
            // The map belongs to the returned lambda, is keyed on the full date-time and is never
            // cleared, so it gains one entry per distinct time.
            val map = mutableMapOf<LocalDateTime, CharSequence>()

            return { dateTime ->
                map.getOrPut(dateTime, {
                    TimeUtils.formatLocalTime(
                            context,
                            dateTime
                    )
                })
            }
        }

        // Formatted titles are cached per time; dates near today get relative names.
        fun toCommonTimeConverter(context: Context): (LocalDateTime) -> CharSequence {
            val map = mutableMapOf<LocalDateTime, CharSequence>()
            // These dates are fixed when the converter is built, so after midnight a live
            // converter keeps naming days relative to its creation day, and cached titles are
            // never recomputed.
            val today = LocalDate.now()
            val yesterday = today.minusDays(1)
            val tomorrow = today.plusDays(1)
            val formatter = TimeUtils.monthDayFormatter(context)

            return { dateTime ->
                map.getOrPut (dateTime, {
                    // Only the date part decides the label, so 09:00 and 14:00 on one day get the
                    // same text under two cache keys.
                    val time = dateTime.toLocalDate()

                    // A time one day before today yields the yesterday string, while one three
                    // days ahead matches no branch and goes through the month-day formatter.
                    when {
                        today.isEqual(time) -> context.getString(R.string.today)
                        yesterday.isEqual(time) -> context.getString(R.string.yesterday)
                        tomorrow.isEqual(time) -> context.getString(R.string.tomorrow)
                        else -> time.format(formatter)
                    }
                })
            }
        }
    }
}
