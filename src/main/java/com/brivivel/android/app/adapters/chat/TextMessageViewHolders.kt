/*
 * Reads one color theme attribute from the holder's context, falling back to white, then recycles
 * the typed array.
 */
package com.brivivel.android.app.adapters.chat

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.ViewHolder.getColorAttribute(attributeId: Int): Int {
    val array = itemView.context.obtainStyledAttributes(intArrayOf(attributeId))
    return array.getColor(0, Color.WHITE).also { array.recycle() }
}
