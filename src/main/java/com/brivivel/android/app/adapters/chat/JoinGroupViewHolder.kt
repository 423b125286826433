/*
 * Shows one notice for a group of join messages, naming the person when one joined or a count of
 * people otherwise. onBind stores the item's channel flag and then hands over to
 * MessageGroupViewHolder, which calls onBindSingle or onBindMultiple. Both read that flag through
 * createJoinMessage, so it must be stored first. onParticipantsClick links the same subject text
 * to an action receiving every joined participant.
 */
package com.brivivel.android.app.adapters.chat

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.JoinMessage
import com.brivivel.android.app.utils.binding.bindView

class JoinGroupViewHolder(itemView: View) : MessageGroupViewHolder<JoinMessage, ChatItem.JoinItem>(itemView) {
    private val textView by bindView<TextView>(R.id.message_text)

    /**
     * Reset on every bind so a recycled holder never keeps the previous item's channel wording.
     */
    private var forChannel: Boolean = false

    private fun createJoinMessage(subject: String): CharSequence {
        val context = itemView.context
        return context.getMessage(forChannel, R.string.user_joined_channel,
                R.string.user_joined_conversation,
                subject)
    }

    override fun onBindSingle(message: JoinMessage) {
        textView.text = createJoinMessage(message.participant.name)
    }

    override fun onBindMultiple(messages: List<JoinMessage>) {
        val string = itemView.context.getString(R.string.number_of_people, messages.size)
        textView.text = createJoinMessage(string)
    }

    fun onParticipantsClick(data: ChatItem.JoinItem, action: ((List<ChatParticipant>) -> Unit)?) {
        // With a null action links are turned off and no clickable span is added.
        textView.linksClickable = action != null

        if (textView.linksClickable) {
            val messages = data.messages
            // Must reproduce the subject used by the bind methods so makeClickable finds it. For
            // example, three messages give number_of_people formatted with 3.
            val name = when (messages.size) {
                1 -> messages.first().participant.name
                else -> textView.context.getString(R.string.number_of_people, messages.size)
            }

            makeClickable(textView, name,
                    { action!!(messages.map { it.participant }) })
        }
    }

    override fun onBind(data: ChatItem.JoinItem) {
        // Set before super.onBind, because that call builds the text from forChannel.
        forChannel = data.isChannel
        super.onBind(data)
    }
}
