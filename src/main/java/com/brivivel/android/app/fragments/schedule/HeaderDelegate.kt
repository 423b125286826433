/*
 * Delegate for Header items in the overlap confirmation list. It inflates a static header layout
 * into an anonymous ViewHolder. It does not override binding, so the row shows only what the
 * layout itself contains.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate

class HeaderDelegate : BaseDelegate<Header, RecyclerView.ViewHolder>(Header::class.java) {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_overlap_confirmation_header, parent, false)) {
            }
}
