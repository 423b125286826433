/*
 * A RecyclerView adapter that shows post rows and a single progress row from a list of
 * SessionActivityItem. getItemViewType maps each item class to a type constant, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the holder back by
 * item class. The progress wheel runs only while its row is attached to the window.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView

class SessionActivityStreamAdapter : AbstractAdapterKt<SessionActivityItem, BaseViewHolderKt<out SessionActivityItem>>() {

    /**
     * This listener is handed to each post holder during binding, so a new value reaches only rows
     * bound after it is set.
     */
    var postActionLister: ((PostAction) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SessionActivityItem.ProgressItem -> TYPE_PROGRESS
        is SessionActivityItem.PostItem -> TYPE_POST
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out SessionActivityItem>, position: Int) {
        val item = items[position]
        when (item) {
            is SessionActivityItem.PostItem -> {
                // The cast is safe because getItemViewType gave TYPE_POST for this position, and
                // onCreateViewHolder built an ActivityPostViewHolder for that type.
                val itemHolder = holder as ActivityPostViewHolder
                itemHolder.onBind(item)
                // This is done on every bind, so a recycled holder never keeps a stale listener.
                itemHolder.setOnActionListener(postActionLister)
            }
            else -> (holder as BaseViewHolderKt<SessionActivityItem>).onBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out SessionActivityItem> = when (viewType) {
        // Any viewType not produced by getItemViewType throws.
        TYPE_POST -> ActivityPostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_activity_stream_post, parent, false))
        TYPE_PROGRESS -> ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_progress, parent, false))
        else -> throw IllegalArgumentException("Unknown view type")
    }

    /**
     * Starts the wheel when it scrolls into view; onViewDetachedFromWindow stops it again.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out SessionActivityItem>) {
        if (holder is ProgressViewHolder) {
            holder.progressView.show()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out SessionActivityItem>) {
        if (holder is ProgressViewHolder) {
            holder.progressView.hide()
        }
    }

    class ProgressViewHolder(itemView: View) : BaseViewHolderKt<SessionActivityItem.ProgressItem>(itemView) {

        val progressView by bindView<MaterialProgressView>(R.id.progress_wheel)

        /**
         * Changes the existing layout params in place to a square of data.size.
         */
        override fun onBind(data: SessionActivityItem.ProgressItem) {
            val layoutParams = progressView.layoutParams
            layoutParams.height = data.size
            layoutParams.width = data.size
        }
    }

    companion object {
        /**
         * These values are only produced by getItemViewType and read by onCreateViewHolder, so
         * both must change together.
         */
        private const val TYPE_PROGRESS = 0
        private const val TYPE_POST = 1
    }
}
