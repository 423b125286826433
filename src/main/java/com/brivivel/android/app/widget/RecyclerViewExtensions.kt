package com.brivivel.android.app.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Where a linear list is scrolled to: its first visible item and that item's top relative to the
 * list's top padding (`scrollToPositionWithOffset` takes them back); null for an empty list.
 */
fun RecyclerView.getListPosition(): ListPosition? {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return null
    val item = layoutManager.findFirstVisibleItemPosition()
    if (item == RecyclerView.NO_POSITION) {
        return null
    }
    val view: View? = layoutManager.findViewByPosition(item)
    return ListPosition(item, if (view == null) 0 else view.top - paddingTop)
}
