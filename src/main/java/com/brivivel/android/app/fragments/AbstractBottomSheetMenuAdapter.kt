/*
 * Binds each menu item to its view holder and makes a tap anywhere on the row pass that bound item
 * to clickListener, if one is set.
 */
package com.brivivel.android.app.fragments

import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

abstract class AbstractBottomSheetMenuAdapter<T : BottomMenuItem, V : BaseViewHolderKt<T>> : AbstractAdapterKt<T, V>() {
    var clickListener: ((T) -> Unit)? = null

    override fun onBindViewHolder(holder: V, position: Int) {
        val o = items[position]
        holder.onBind(o)
        holder.itemView.setOnClickListener {
            clickListener?.invoke(o)
        }
    }
}
