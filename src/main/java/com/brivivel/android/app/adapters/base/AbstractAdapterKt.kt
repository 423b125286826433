/*
 * Base RecyclerView adapter over one item list; swap replaces the list, which items exposes and
 * getItemCount counts.
 */
package com.brivivel.android.app.adapters.base

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractAdapterKt<T, V: RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {

    private var itemList: List<T> = ArrayList()

    override fun getItemCount(): Int {
        return itemList.size
    }

    val items: List<T>
        get() = itemList

    @JvmOverloads
    fun swap(items: List<T>, notifyDataChanged: Boolean = true) {
        this.itemList = items
        // Pass false when notifying the adapter by other means, such as
        // AbstractDiffEvaluator.applyDiff.
        if (notifyDataChanged) {
            notifyDataSetChanged()
        }
    }
}
