/*
 * Base for adapter delegates that each handle one item class in a mixed list. A position is
 * claimed when its item is an instance of itemClass; the generic bind casts holder and item and
 * forwards to the typed onBindViewHolder, whose default routes row clicks to clickListener.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import rx.functions.Action1

abstract class BaseDelegate<Item, ItemViewHolder : RecyclerView.ViewHolder>(private val itemClass: Class<Item>) : AdapterDelegate<List<*>>() {

    var clickListener: Action1<Item>? = null

    override fun isForViewType(objects: List<*>, position: Int): Boolean {
        return itemClass.isInstance(objects[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(objects: List<*>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Null items are skipped and payloads are ignored, so partial updates rebind the whole
        // row.
        objects[position]?.let {item ->
            onBindViewHolder(viewHolder as ItemViewHolder, item as Item)
        }
    }

    open fun onBindViewHolder(holder: ItemViewHolder, item: Item) {
        // The listener is replaced on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener { clickListener?.call(item) }
    }

    public abstract override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
