/*
 * Turns a list of ChatItem values into RecyclerView rows. getItemViewType maps each item subtype
 * to an integer type, onCreateViewHolder inflates the matching holder for that type, and
 * onBindViewHolder casts the holder back by the item's subtype before binding it, so the three
 * mappings must stay in step. The adapter also tracks at most one selected message. That selection
 * is set through showMenu, read during binding, and cleared with clearMessageSelection. Progress
 * rows are shown and hidden as they attach to and detach from the window.
 */
package com.brivivel.android.app.adapters.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import app.adapters.chat.viewholders.DateViewHolder
import app.adapters.chat.viewholders.EventViewHolder2 as EventHeaderViewHolder
import app.adapters.chat.viewholders.StatusViewHolder
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isSent
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView
import kotlin.math.max

class ChatAdapter : AbstractAdapterKt<ChatItem, BaseViewHolderKt<out ChatItem>>() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. Each value must be
     * distinct, or two item kinds would reuse one holder and the cast in onBindViewHolder would
     * fail.
     */
    companion object {
        private const val TYPE_MY_MESSAGE = 0
        private const val TYPE_PARTICIPANT_MESSAGE = 1
        private const val TYPE_JOIN_MESSAGE = 2
        private const val TYPE_LEAVE_MESSAGE = 3
        private const val TYPE_EDIT_MESSAGE = 4
        private const val TYPE_BLOCK_MESSAGE = 5
        private const val TYPE_MESSAGE_STATUS = 6
        private const val TYPE_DATE = 7
        private const val TYPE_EVENT = 8
        private const val TYPE_NEW_MESSAGES = 9
        private const val TYPE_PROGRESS = 10
    }

    /**
     * These listeners stay nullable and are handed to the holders on every bind, so assigning one
     * takes effect for rows bound after the assignment.
     */
    var joinedParticipantsClickListener: ((List<ChatParticipant>) -> Unit)? = null
    var leftParticipantsClickListener: ((List<ChatParticipant>) -> Unit)? = null
    var participantClickListener: ((ChatParticipant) -> Unit)? = null
    var conversationIconClickListener: ((View, String) -> Unit)? = null

    /**
     * Receives the holder's open-menu action together with the message. It returns true only when
     * it actually opened the menu, and only then is the selection recorded.
     */
    var messageMenuOpenListener: ((actionShowMenu: () -> Boolean, message: TextMessage) -> Boolean)? = null
    /**
     * Holds the message id, or the tag when the id is an empty string. Null means nothing is
     * selected.
     */
    private var selectedMessageId: String? = null

    /**
     * When no listener is set, the safe call yields null, which is not true, so nothing becomes
     * selected.
     */
    fun showMenu(message: TextMessage, showMenuAction: () -> Boolean) {
        if (messageMenuOpenListener?.invoke(showMenuAction, message) == true) {
            selectedMessageId = message.id.takeUnless(String::isEmpty) ?: message.tag
        }
    }

    private fun updateStackPosition(holder: TextMessageViewHolder<*>, position: Int) {
        val stackPosition = PositionInMessageStack.findStackPosition(items, position)
        holder.positionInStack = stackPosition
    }

    /**
     * Rebinding every row is what clears the highlight, because setSelected is only called from
     * onBindViewHolder.
     */
    fun clearMessageSelection() {
        selectedMessageId = null
        notifyDataSetChanged()
    }

    /**
     * Scans forward from position, with negative positions clamped to 0, and returns the first
     * message that counts as completed. Own messages count only when sent, while participant and
     * edit messages always count. With items [Date, unsent MyMessage, ParticipantMessage] and
     * position 0, it returns the participant message at index 2. It returns null if the scan
     * reaches the end without a match.
     */
    fun findFirstCompletedMessageFor(position: Int): Message? {
        var index = max(0, position)

        while (index < itemCount) {
            val item = items[index]

            val completedMessage = when (item) {
                is ChatItem.MyMessageItem -> {
                    item.message.takeIf(Message::isSent)
                }
                is ChatItem.ParticipantMessageItem -> {
                    item.message
                }
                is ChatItem.EditMessageItem -> {
                    item.message
                }
                else -> {
                    null
                }
            }

            if (completedMessage != null) {
                return completedMessage
            }

            index++
        }

        return null
    }

    /**
     * The when has no else branch, so every ChatItem subtype must appear here. Adding a subtype
     * means adding a constant and a case in onCreateViewHolder as well.
     */
    override fun getItemViewType(position: Int): Int =
        with(items[position]) {
            when (this) {
                is ChatItem.MyMessageItem -> TYPE_MY_MESSAGE
                is ChatItem.ParticipantMessageItem -> TYPE_PARTICIPANT_MESSAGE
                is ChatItem.JoinItem -> TYPE_JOIN_MESSAGE
                is ChatItem.LeaveItem -> TYPE_LEAVE_MESSAGE
                is ChatItem.EditMessageItem -> TYPE_EDIT_MESSAGE
                is ChatItem.BlockMessageItem -> TYPE_BLOCK_MESSAGE
                is ChatItem.MessageStatusItem -> TYPE_MESSAGE_STATUS
                is ChatItem.DateItem -> TYPE_DATE
                is ChatItem.EventItem -> TYPE_EVENT
                is ChatItem.NewMessagesSeparatorItem -> TYPE_NEW_MESSAGES
                is ChatItem.ProgressItem -> TYPE_PROGRESS
            }
        }

    /**
     * The unchecked cast is needed by the else branch, which binds generic holders.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolderKt<out ChatItem>, position: Int) {
        val item = items[position]
        when (item) {
            is ChatItem.MyMessageItem -> {
                // This cast relies on getItemViewType having produced TYPE_MY_MESSAGE for the same
                // position.
                holder as MyMessageViewHolder
                // The stack position is set before onBind so the bind can already see it.
                updateStackPosition(holder, position)
                holder.onBind(item)

                val message = item.message
                // The lambda captures this row's message, so a recycled holder opens the menu for
                // the item it was last bound to.
                holder.onOpenMessageMenu { showMenuAction ->
                    showMenu(message, showMenuAction)
                }

                // Own messages match on either id or tag, since showMenu stores the tag when the
                // id is empty.
                val isMessageSelected = selectedMessageId?.let { selectedMessageId ->
                    selectedMessageId == message.id
                            || selectedMessageId == message.tag
                } ?: false

                holder.setSelected(isMessageSelected)
            }

            is ChatItem.ParticipantMessageItem -> {
                holder as ParticipantMessageViewHolder
                updateStackPosition(holder, position)
                holder.onBind(item)

                holder.onOpenMessageMenu { showMenuAction ->
                    showMenu(item.message, showMenuAction)
                }

                holder.onParticipantClick(item, participantClickListener)

                // Participant messages are compared by id only.
                holder.setSelected(selectedMessageId == item.message.id)
            }

            is ChatItem.JoinItem -> {
                // Join and Leave rows inflate the same layout but use different holders and
                // different click listeners.
                holder as JoinGroupViewHolder
                holder.onBind(item)
                holder.onParticipantsClick(item, joinedParticipantsClickListener)
            }

            is ChatItem.LeaveItem -> {
                holder as LeaveGroupViewHolder
                holder.onBind(item)
                holder.onParticipantsClick(item, leftParticipantsClickListener)
            }

            is ChatItem.EditMessageItem -> {
                holder as EditMessageViewHolder
                holder.onBind(item)
                holder.onParticipantClick(item, participantClickListener)
                holder.onIconClick(item, conversationIconClickListener)
            }

            is ChatItem.BlockMessageItem -> {
                holder as BlockMessageViewHolder
                holder.onBind(item)
                holder.onParticipantClick(item, participantClickListener)
            }

            is ChatItem.NewMessagesSeparatorItem -> {
                // the separator has nothing to bind
            }

            else -> {
                (holder as BaseViewHolderKt<ChatItem>).onBind(item)
            }
        }
    }

    /**
     * The result is cast to the adapter's holder type. An unknown view type throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<out ChatItem> =
            when (viewType) {
                TYPE_MY_MESSAGE -> MyMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_my_message, parent, false))
                TYPE_PARTICIPANT_MESSAGE -> ParticipantMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_opponent_message, parent, false))
                TYPE_JOIN_MESSAGE -> JoinGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_members_message, parent, false))
                TYPE_LEAVE_MESSAGE -> LeaveGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_members_message, parent, false))
                TYPE_EDIT_MESSAGE -> EditMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_edit_message, parent, false))
                TYPE_BLOCK_MESSAGE -> BlockMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_block_message, parent, false))
                TYPE_MESSAGE_STATUS -> StatusViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_message_status, parent, false))
                TYPE_DATE -> DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_date, parent, false))
                TYPE_EVENT -> EventHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_chat_event_header, parent, false))
                TYPE_NEW_MESSAGES -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_new_messages, parent, false)
                    // The separator gets an anonymous holder, and the matching bind branch does
                    // nothing for it.
                    object : BaseViewHolderKt<ChatItem.NewMessagesSeparatorItem>(view) {}
                }
                TYPE_PROGRESS -> ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_progress, parent, false))
                else -> throw IllegalArgumentException("Unknown view type")
            } as BaseViewHolderKt<out ChatItem>

    /**
     * The progress view is shown only while its row is attached, and onViewDetachedFromWindow
     * hides it again.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolderKt<out ChatItem>) {
        when (holder) {
            is ProgressViewHolder -> {
                holder.progressView.show()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolderKt<out ChatItem>) {
        when (holder) {
            is ProgressViewHolder -> {
                holder.progressView.hide()
            }
        }
    }

    /**
     * The holder for the loading row at a given size.
     */
    class ProgressViewHolder(itemView: View) : BaseViewHolderKt<ChatItem.ProgressItem>(itemView) {

        val progressView: MaterialProgressView by bindView(R.id.progress_wheel)

        /**
         * Sets both width and height of the progress view's layout params to data.size, which
         * makes it square. Padding of dpToPx(4) goes on the left, top and right, and the bottom
         * gets none.
         */
        override fun onBind(data: ChatItem.ProgressItem) {
            val params = progressView.layoutParams
            params.height = data.size
            params.width = data.size

            val padding = dpToPx(4)
            itemView.setPadding(padding, padding, padding, 0)
        }
    }
}
