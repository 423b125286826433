/*
 * RecyclerView adapter that hands view-type lookup, holder creation and binding to the delegates
 * passed in, registered in argument order. Every type lookup and bind reads getItems() afresh.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

abstract class BaseDelegatingAdapter(vararg delegates: BaseDelegate<*, *>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val delegatesManager: AdapterDelegatesManager<List<*>> = AdapterDelegatesManager<List<*>>()

    /**
     * Must return the list as it is now; it is called on each getItemViewType and bind, so it has
     * to stay consistent with the counts reported to the RecyclerView.
     */
    abstract fun getItems(): List<Any>

    init {
        delegates.forEach {
            delegatesManager.addDelegate(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(getItems(), position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(getItems(), position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = delegatesManager.onCreateViewHolder(parent, viewType)
        return holder
    }

    /**
     * Payload binds are forwarded as well; BaseDelegate subclasses ignore the payloads and do a
     * full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(getItems(), position, holder, payloads)
    }
}
