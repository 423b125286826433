/*
 * Delegate for one static row: it claims any position holding the EventCodeItem singleton and
 * inflates adapter_item_event_code for it. Binding only sets the inherited click listener.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R

class EventCodeDelegate : BaseDelegate<EventCodeDelegate.EventCodeItem, EventCodeDelegate.EventCodeViewHolder>(EventCodeItem::class.java) {

    /**
     * A singleton with no data; it only marks where the row goes in the list.
     */
    object EventCodeItem

    class EventCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_event_code, parent, false)
        return EventCodeViewHolder(view)
    }
}
