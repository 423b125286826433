/*
 * Renders chat channel rows: each ChannelListItem subtype maps to a view type constant,
 * onCreateViewHolder inflates the holder for that type, and onBindViewHolder casts the holder back
 * from the item's subtype. The three channel holders get their row, mute and leave click handlers
 * from the three public listener properties at bind time. Progress rows start and stop their
 * spinner as they attach to and detach from the window.
 */
package com.brivivel.android.app.adapters.chat.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.adapters.chat.viewholders.channels.AvailableChannelViewHolder
import app.adapters.chat.viewholders.channels.ChannelItemClickListener
import app.adapters.chat.viewholders.channels.ChatClickListener
import app.adapters.chat.viewholders.channels.ClosedChannelViewHolder
import app.adapters.chat.viewholders.channels.ConversationClickListener
import app.adapters.chat.viewholders.channels.GroupItemViewHolder
import app.adapters.chat.viewholders.channels.JoinedChannelViewHolder
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView

class ChannelListAdapter : AbstractAdapterKt<ChannelListItem, BaseViewHolderKt<out ChannelListItem>>() {
    /**
     * View type ids. getItemViewType and onCreateViewHolder must agree on them, because
     * onBindViewHolder picks its holder cast from the item subtype alone.
     */
    companion object {
        private const val TYPE_JOINED_CHANNEL = 0
        private const val TYPE_CLOSED_CHANNEL = 1
        private const val TYPE_AVAILABLE_CHANNEL = 2
        private const val TYPE_PROGRESS = 3
        private const val TYPE_GROUP = 4
    }

    /**
     * These are read when a row is bound. A listener assigned later reaches existing rows only
     * once they are rebound, and a null value is passed on to the click helpers as is.
     */
    var muteClickListener: ((Conversation) -> Unit)? = null
    var leaveClickListener: ((Conversation) -> Unit)? = null
    var conversationClickListener: ((Conversation) -> Unit)? = null

    /**
     * The when has no else branch, so every ChannelListItem subtype must be listed here, and each
     * new subtype also needs a case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ChannelListItem.JoinedChannelItem -> TYPE_JOINED_CHANNEL
        is ChannelListItem.ClosedChannelItem -> TYPE_CLOSED_CHANNEL
        is ChannelListItem.AvailableChannelItem -> TYPE_AVAILABLE_CHANNEL
        is ChannelListItem.ProgressItem -> TYPE_PROGRESS
        is ChannelListItem.GroupItem -> TYPE_GROUP
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out ChannelListItem>, position: Int) {
        val item = items[position]
        // Each branch casts the holder to the class onCreateViewHolder built for the same subtype.
        // A mismatch between the two view type mappings would throw ClassCastException here.
        if (item is ChannelListItem.JoinedChannelItem) {
            val viewHolder = holder as JoinedChannelViewHolder
            viewHolder.onBind(item)
            val conversation = item.conversationHelper.conversation
            viewHolder.bindClickListener(conversation, conversationClickListener)
            // Joined rows get both mute and leave actions, each capturing this row's conversation.
            viewHolder.menuItemMute.setOnClickListener(
                    ChannelItemClickListener(muteClickListener, conversation))
            viewHolder.menuItemLeave.setOnClickListener(
                    ChatClickListener(leaveClickListener, conversation))
        } else if (item is ChannelListItem.ClosedChannelItem) {
            val viewHolder = holder as ClosedChannelViewHolder
            viewHolder.onBind(item)
            val conversation = item.conversationHelper.conversation
            viewHolder.bindClickListener(conversation, conversationClickListener)
            // Closed rows offer only leave; there is no mute menu wiring for them.
            viewHolder.menuItemLeave.setOnClickListener(
                    ConversationClickListener(leaveClickListener, conversation))
        } else if (item is ChannelListItem.AvailableChannelItem) {
            val availableChannelViewHolder = holder as AvailableChannelViewHolder
            availableChannelViewHolder.onBind(item)
            availableChannelViewHolder.bindClickListener(item.conversationHelper.conversation,
                    conversationClickListener)
        } else {
            (holder as BaseViewHolderKt<ChannelListItem>).onBind(item)
        }
    }

    /**
     * All three channel kinds inflate the same layout and differ only in holder class. An unknown
     * id throws instead of producing an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out ChannelListItem> = when (viewType) {
        TYPE_JOINED_CHANNEL -> JoinedChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_channel, parent, false))
        TYPE_CLOSED_CHANNEL -> ClosedChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_channel, parent, false))
        TYPE_AVAILABLE_CHANNEL -> AvailableChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_channel, parent, false))
        TYPE_PROGRESS -> ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_progress, parent, false))
        TYPE_GROUP -> GroupItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_default_header, parent, false))
        else -> throw IllegalArgumentException("Unknown view type")
    }

    /**
     * The spinner runs only while the progress row is on screen: it is shown on attach and hidden
     * again on detach.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out ChannelListItem>) {
        if (holder is ProgressViewHolder) {
            holder.progressView.show()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out ChannelListItem>) {
        if (holder is ProgressViewHolder) {
            holder.progressView.hide()
        }
    }

    class ProgressViewHolder(itemView: View) : BaseViewHolderKt<ChannelListItem>(itemView) {
        val progressView: MaterialProgressView by bindView(R.id.progress_wheel)

        /**
         * The cast assumes getItemViewType routed only ProgressItem here. The spinner is made
         * square, for example 48 by 48 when data.size is 48.
         */
        override fun onBind(data: ChannelListItem) {
            data as ChannelListItem.ProgressItem
            progressView.layoutParams.apply {
                height = data.size
                width = data.size
            }
        }
    }
}
