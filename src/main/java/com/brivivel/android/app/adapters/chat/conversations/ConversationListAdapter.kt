/*
 * Binds ConversationListItem rows to RecyclerView holders. getItemViewType maps each item to one
 * of two view types, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * fills the holder and, for conversation rows, wires the three optional callbacks to that row's
 * views. Each callback's value is captured at bind time, so assigning one later reaches only rows
 * bound afterwards. Progress rows show their progress view while attached to the window and hide
 * it once detached.
 */
package com.brivivel.android.app.adapters.chat.conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.chat.conversations.adapters.ConversationIconClickListener
import app.chat.conversations.adapters.ConversationJoinClickListener
import app.chat.conversations.adapters.ConversationTitleClickListener
import app.chat.conversations.adapters.ConversationViewHolder
import app.chat.conversations.adapters.ProgressViewHolder
import com.brivivel.android.app.model.chat.Conversation

class ConversationListAdapter : AbstractAdapterKt<ConversationListItem, BaseViewHolderKt<out ConversationListItem>>() {

    companion object {
        private const val TYPE_CONVERSATION = 0
        private const val TYPE_PROGRESS = 1
    }

    /**
     * Nullable and null by default; the current value is handed to the wrapper listener when a row
     * is bound.
     */
    var conversationClickListener: ((Conversation) -> Unit)? = null
    var muteClickListener: ((Conversation) -> Unit)? = null
    var deleteClickListener: ((Conversation) -> Unit)? = null

    /**
     * The when is exhaustive over the sealed class, so a new ConversationListItem subtype will not
     * compile here until it gets a view type.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ConversationListItem.ConversationItem -> TYPE_CONVERSATION
        is ConversationListItem.ProgressItem -> TYPE_PROGRESS
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out ConversationListItem>, position: Int) {
        val item = items[position]

        // Conversation rows need the concrete ConversationViewHolder for their content and menu
        // views. Every other item uses the generic onBind, which relies on onCreateViewHolder
        // having built the holder that matches the item's view type.
        when (item) {
            is ConversationListItem.ConversationItem -> {
                (holder as ConversationViewHolder).apply {
                    onBind(item)
                    val conversation = item.conversationHelper.conversation
                    // A tap on the row content reports the conversation to
                    // conversationClickListener. The mute and delete buttons report it to
                    // muteClickListener and deleteClickListener.
                    contentView.setOnClickListener(ConversationIconClickListener(conversationClickListener, conversation))
                    menuItemMute.setOnClickListener(ConversationJoinClickListener(muteClickListener, conversation))
                    (menuItemDelete as ImageButton).setOnClickListener(ConversationTitleClickListener(deleteClickListener, conversation))
                }
            }
            else -> (holder as BaseViewHolderKt<ConversationListItem>).onBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out ConversationListItem> {
        // Only the two constants returned by getItemViewType are expected here; any other value
        // throws IllegalArgumentException.
        return when (viewType) {

            TYPE_CONVERSATION -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_conversation, parent, false)
                ConversationViewHolder(itemView)
            }

            TYPE_PROGRESS -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_progress, parent, false)
                ProgressViewHolder(itemView)
            }

            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    /**
     * The progress animation runs only while the row is on screen, and onViewDetachedFromWindow
     * hides it again.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out ConversationListItem>) {
        when (holder) {
            is ProgressViewHolder -> holder.progressView.show()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out ConversationListItem>) {
        when (holder) {
            is ProgressViewHolder -> holder.progressView.hide()
        }
    }
}
