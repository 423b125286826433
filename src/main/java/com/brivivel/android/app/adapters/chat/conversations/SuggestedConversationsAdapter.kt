/*
 * Shows suggested conversations together with title and progress rows, picking the row kind from
 * each item's sealed subtype. getItemViewType maps an item to a code, onCreateViewHolder builds
 * the layout and holder for that code, and onBindViewHolder binds the item, adding a click handler
 * only to suggestion rows. The handler reads onSuggestionClick at click time, so the callback can
 * be set after rows are bound.
 */
package com.brivivel.android.app.adapters.chat.conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.conversations.adapters.SuggestedConversationViewHolder
import app.chat.conversations.adapters.SuggestedProgressViewHolder
import app.chat.conversations.adapters.SuggestedTitleViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ConversationOutline

class SuggestedConversationsAdapter
: AbstractAdapterKt<SuggestedConversationListItem, BaseViewHolderKt<out SuggestedConversationListItem>>() {

    // These codes must match between getItemViewType and onCreateViewHolder; any code that
    // onCreateViewHolder does not handle throws.
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_PROGRESS = 1
        private const val TYPE_SUGGESTION = 2
    }

    // Receives the clicked suggestion's conversation; while this is null, clicks on suggestion
    // rows do nothing.
    var onSuggestionClick: ((ConversationOutline) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SuggestedConversationListItem.TitleItem -> TYPE_TITLE
            is SuggestedConversationListItem.ProgressItem -> TYPE_PROGRESS
            is SuggestedConversationListItem.SuggestedItem -> TYPE_SUGGESTION
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<out SuggestedConversationListItem>, position: Int) {
        val item = items[position]
        if (item is SuggestedConversationListItem.SuggestedItem) {
            // The cast holds because getItemViewType gave this position TYPE_SUGGESTION, so
            // onCreateViewHolder built this holder type for it.
            val viewHolder = holder as SuggestedConversationViewHolder
            viewHolder.onBind(item)
            // Each bind replaces the listener, so a recycled row reports its current item and not
            // the one it showed before.
            viewHolder.itemView.setOnClickListener { onSuggestionClick?.invoke(item.conversation) }
        } else {
            (holder as BaseViewHolderKt<SuggestedConversationListItem>).onBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out SuggestedConversationListItem> {
        when (viewType) {
            TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_chat_suggestion_title, parent, false)
                return SuggestedTitleViewHolder(view)
            }
            // Progress rows inflate the same layout as title rows; only the holder class differs.
            TYPE_PROGRESS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_chat_suggestion_title, parent, false)
                return SuggestedProgressViewHolder(view)
            }
            TYPE_SUGGESTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_conversation_suggested, parent, false)
                return SuggestedConversationViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }
}
