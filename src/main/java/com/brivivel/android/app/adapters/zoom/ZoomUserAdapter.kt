/*
 * Adapts a list of Long values to rows inflated from adapter_item_zoom_user, each bound through
 * ZoomUserViewHolder.
 */
package com.brivivel.android.app.adapters.zoom

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt

class ZoomUserAdapter : AbstractAdapterKt<Long, ZoomUserViewHolder>() {

    override fun onBindViewHolder(holder: ZoomUserViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoomUserViewHolder {
        // The layout's root must be a ZoomUserView, because ZoomUserViewHolder casts itemView to
        // that type when binding.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_zoom_user, parent, false)
        return ZoomUserViewHolder(view)
    }

}
