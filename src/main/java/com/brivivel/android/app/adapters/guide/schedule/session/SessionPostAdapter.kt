/*
 * Adapter for the post details list: getItemViewType maps each SessionPostDetailsItem subtype to a
 * view type constant, onCreateViewHolder inflates the matching holder, and onBindViewHolder binds
 * the item to it. Post, reply and likes rows also get the adapter's listeners at bind time, and
 * the remaining rows go through the generic onBind. The post and reply listeners are copied into
 * the holder at bind time, so replacing them later only affects rows bound afterwards. The likes
 * listener is read at click time. Progress rows start their indicator on attach and stop it on
 * detach.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.adapters.guide.schedule.session.post.LikesViewHolder
import app.adapters.guide.schedule.session.post.RepliesViewHolder
import app.adapters.guide.schedule.session.post.ReplyViewHolder
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView
import java.lang.ref.WeakReference

class SessionPostAdapter : AbstractAdapterKt<SessionPostDetailsItem, BaseViewHolderKt<out SessionPostDetailsItem>>() {

    /**
     * Handed to the post holder on each bind of a PostItem.
     */
    var postActionLister: ((PostAction) -> (Unit))? = null
    var replyActionLister: ((ReplyAction) -> (Unit))? = null
    /**
     * Receives the likes count of the clicked likes row.
     */
    var likesClickListener: ((Int) -> (Unit))? = null

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // No else branch is needed because the compiler proves the check covers every subtype, so
        // adding a subtype forces an update here.
        return when (item) {
            is SessionPostDetailsItem.ProgressItem -> TYPE_PROGRESS
            is SessionPostDetailsItem.PostItem -> TYPE_POST
            is SessionPostDetailsItem.LikesItem -> TYPE_LIKES_COUNT
            is SessionPostDetailsItem.LikeItem -> TYPE_LIKE
            is SessionPostDetailsItem.RepliesItem -> TYPE_REPLIES_COUNT
            is SessionPostDetailsItem.ReplyItem -> TYPE_REPLY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out SessionPostDetailsItem>, position: Int) {
        val item = items[position]
        if (item is SessionPostDetailsItem.PostItem) {
            // The cast holds only while getItemViewType and onCreateViewHolder agree that a
            // PostItem gets a DetailsPostViewHolder. A mismatch throws ClassCastException.
            val postViewHolder = holder as DetailsPostViewHolder
            postViewHolder.onBind(item)
            postViewHolder.setOnActionListener(postActionLister)
        } else if (item is SessionPostDetailsItem.ReplyItem) {
            val replyHolder = holder as ReplyViewHolder
            replyHolder.onBind(item)
            // the holder keeps only a weak reference to the listener
            replyHolder.replyActionCallback = replyActionLister?.let { WeakReference(it) }
        } else if (item is SessionPostDetailsItem.LikesItem) {
            val likesHolder = holder as LikesViewHolder
            likesHolder.onBind(item)
            // Setting the listener on every bind replaces the one left on a recycled view. The
            // count comes from the bound item, so a row bound with count 3 invokes the listener
            // with 3.
            likesHolder.itemView.setOnClickListener { v -> likesClickListener?.invoke(item.count) }
        } else {
            // Progress and replies count rows need no listeners and are bound through the base
            // type.
            @Suppress("UNCHECKED_CAST")
            (holder as BaseViewHolderKt<SessionPostDetailsItem>).onBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out SessionPostDetailsItem> {
        return when (viewType) {
            // The view is inflated with attachToRoot false because RecyclerView adds the view to
            // the parent itself.
            TYPE_PROGRESS -> ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_progress, parent, false))
            TYPE_POST -> DetailsPostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_activity_stream_post, parent, false))
            TYPE_LIKES_COUNT -> LikesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_activity_post_likes, parent, false))
            TYPE_REPLIES_COUNT -> RepliesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_activity_post_replies, parent, false))
            TYPE_REPLY -> ReplyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_activity_post_reply, parent, false))
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * The progress indicator runs only while its row is on screen.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out SessionPostDetailsItem>) {
        if (holder is ProgressViewHolder) {
            holder.progressView.show()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out SessionPostDetailsItem>) {
        if (holder is ProgressViewHolder) {
            holder.progressView.hide()
        }
    }

    companion object {
        /**
         * The values must stay distinct, since they are the only link between getItemViewType and
         * onCreateViewHolder.
         */
        private const val TYPE_PROGRESS = 0
        private const val TYPE_POST = 1
        private const val TYPE_LIKES_COUNT = 2
        private const val TYPE_LIKE = 3
        private const val TYPE_REPLIES_COUNT = 4
        private const val TYPE_REPLY = 5
    }

    class ProgressViewHolder(itemView: View) : BaseViewHolderKt<SessionPostDetailsItem.ProgressItem>(itemView) {

        val progressView by bindView<MaterialProgressView>(R.id.progress_wheel)

        /**
         * Makes the indicator square, with both sides set to data.size in pixels. For example, a
         * size of 48 gives a 48 by 48 view.
         */
        override fun onBind(data: SessionPostDetailsItem.ProgressItem) {
            val layoutParams = progressView.layoutParams
            layoutParams.height = data.size
            layoutParams.width = data.size
        }
    }


}
