/*
 * Shows one notice for a group of leave messages: one leaver's name, or a count of people when
 * several left. onBind saves the channel flag and then lets MessageGroupViewHolder choose
 * onBindSingle or onBindMultiple, both of which read that flag in createLeftMessage.
 * onParticipantsClick turns the same subject into a link that passes the list of every leaving
 * participant to the action.
 */
package com.brivivel.android.app.adapters.chat

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.LeaveMessage
import com.brivivel.android.app.utils.binding.bindView

class LeaveGroupViewHolder(itemView: View) : MessageGroupViewHolder<LeaveMessage, ChatItem.LeaveItem>(itemView) {
    private val textView by bindView<TextView>(R.id.message_text)

    /**
     * Overwritten on each bind so wording never carries over from an earlier item in a recycled
     * holder.
     */
    private var forChannel: Boolean = false

    private fun createLeftMessage(subject: String): CharSequence {
        val context = itemView.context
        return context.getMessage(forChannel, R.string.user_left_channel,
                R.string.user_left_conversation,
                subject)
    }

    override fun onBindSingle(message: LeaveMessage) {
        textView.text = createLeftMessage(message.participant.name)
    }

    override fun onBindMultiple(messages: List<LeaveMessage>) {
        val string = itemView.context.getString(R.string.number_of_people, messages.size)
        textView.text = createLeftMessage(string)
    }

    fun onParticipantsClick(data: ChatItem.LeaveItem, action: ((List<ChatParticipant>) -> Unit)?) {
        // A null action disables links, and the span setup below is skipped.
        textView.linksClickable = action != null

        if (textView.linksClickable) {
            val messages = data.messages
            // Chooses the exact subject the bind methods wrote into the text so the link lands on
            // it. Two messages, for example, give the number_of_people string for 2.
            val name = when (messages.size) {
                1 -> messages.first().participant.name
                else -> textView.context.getString(R.string.number_of_people, messages.size)
            }

            makeClickable(textView, name,
                    { action!!(messages.map { it.participant }) })
        }
    }

    override fun onBind(data: ChatItem.LeaveItem) {
        // Must come before super.onBind, since the message text depends on forChannel.
        forChannel = data.isChannel
        super.onBind(data)
    }
}
