/*
 * Compares old and new lists of Long values by position, treating equal values as the same item.
 */
package com.brivivel.android.app.adapters.zoom

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class ZoomUsersDiffEvaluator(oldItems: List<Long>, newItems: List<Long>) : AbstractDiffEvaluator<Long>(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * A Long has no content beyond its value, so equal identity also means equal content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

}
