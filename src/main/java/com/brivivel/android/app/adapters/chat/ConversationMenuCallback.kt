package com.brivivel.android.app.adapters.chat

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.widget.recyclerview.swipe.SwipeMenuContainer

/**
 * Which conversation and channel rows open their menu by a swipe (AdvancedItemTouchHelper): a row
 * that has a menu, to either side; no row is dragged to another place.
 */
class ConversationMenuCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (viewHolder is SwipeMenuContainer && viewHolder.getMenuWidth() > 0) {
                makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            } else {
                0
            }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
