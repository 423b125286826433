/*
 * Passes each attendee mention span's id and its start and end offsets to block, and collects the
 * results into a list.
 */
package com.brivivel.android.app.utils.helpers

import android.text.Spannable

import java.util.ArrayList

inline fun <T> Spannable.extractMentions(block: (String, Int, Int) -> T): List<T> {
    val list = ArrayList<T>()
    getSpans(0, length, AttendeeMentionSpan::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        list.add(block(span.attendeeId, start, end))
    }
    return list
}
