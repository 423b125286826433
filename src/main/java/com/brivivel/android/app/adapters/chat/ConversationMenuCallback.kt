package com.brivivel.android.app.adapters.chat

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.widget.recyclerview.swipe.SwipeMenuContainer

/**
 * The conversation and channel rows open their menu by a swipe to the start; rows without a menu
 * (progress, headers) don't move, and no row is dragged or swiped away.
 */
class ConversationMenuCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is SwipeMenuContainer) makeMovementFlags(0, ItemTouchHelper.START) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
