package com.brivivel.android.app.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Returns null unless a LinearLayoutManager is set. The offset is 0 when there are no children.
 */
fun RecyclerView.getListPosition(): ListPosition? = (layoutManager as? LinearLayoutManager)?.let { manager ->
  ListPosition(
    manager.findFirstVisibleItemPosition(),
    getChildAt(0)?.let { it.top - paddingTop } ?: 0)
}
