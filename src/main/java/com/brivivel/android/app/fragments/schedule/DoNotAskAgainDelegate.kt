/*
 * Adapter delegate that shows DoNotAskAgain items as a row with a checkbox and passes checkbox
 * changes to the listener set on this delegate.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate

class DoNotAskAgainDelegate : BaseDelegate<DoNotAskAgain, DoNotAskAgainViewHolder>(DoNotAskAgain::class.java) {

    var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            DoNotAskAgainViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_overlap_confirmation_dont_ask_again, parent, false))

    override fun onBindViewHolder(holder: DoNotAskAgainViewHolder, item: DoNotAskAgain) {
        super.onBindViewHolder(holder, item)
        // The listener is attached only when it is non-null. Otherwise a recycled holder keeps
        // whatever listener an earlier bind gave it.
        listener?.also { holder.checkBox.setOnCheckedChangeListener(it) }
    }
}
