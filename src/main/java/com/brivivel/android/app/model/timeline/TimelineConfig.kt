/*
 * Timeline paging options; defaults are 50 per page, descending, with no ids set.
 */
package com.brivivel.android.app.model.timeline

data class TimelineConfig(
        val fromId: String? = null,
        val pageSize: Int = 50,
        val linkedToId: String? = null,
        val isAsc: Boolean = false
)
