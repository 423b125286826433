/*
 * Provides helpers for system message text: picking a channel or a default string resource, and
 * turning a participant label inside a TextView into a bold, clickable span. onParticipantsClick
 * builds that label from a message group and passes the group's participants to the callback.
 */
package com.brivivel.android.app.adapters.chat

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.utils.LinkClickMovementMethod
import com.brivivel.android.app.utils.Utils

internal fun Context.getMessage(forChannel: Boolean, channelStringId: Int, defaultStringId: Int, vararg params: Any?): CharSequence {
    // params are spread into getString as format arguments for whichever resource is chosen.
    return getString(when (forChannel) {
        true -> channelStringId
        else -> defaultStringId
    }, *params)
}

/**
 * Supposing that text contains a clickable label of other participants
 */
internal fun makeClickable(textView: TextView, clickableText: CharSequence, onClick: (() -> Unit)?) {
    textView.text?.run {
        // Only the first occurrence is styled. Null text or a missing label leaves the view
        // untouched.
        val startIndex = indexOf(clickableText.toString())
            .takeIf { it != -1 }
        startIndex?.let {
            val endIndex = startIndex + clickableText.length
            //make participant label bold
            (textView.text as? Spannable ?: SpannableString.valueOf(textView.text)).also {
                it.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(Utils.ClickSpan(onClick?.let { Utils.ClickSpan.OnClickListener { onClick.invoke() } }, false), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = it
                textView.movementMethod = LinkClickMovementMethod.getInstance() //debug this if click doesn't work
            }
        }
    }
}

private fun <T : Message> onParticipantsClick(textView: TextView, data: MessageGroup<T>, action: (List<ChatParticipant>) -> Unit) {
    val messages = data.messages
    // A single message shows its participant's name. Any other count, such as 3, formats
    // number_of_people with that count.
    val label = when (messages.size) {
        1 -> messages.first().participant.name
        else -> textView.context.getString(R.string.number_of_people, messages.size)
    }
    // The callback receives the participants in message order, including duplicates.
    makeClickable(textView, label) { action(messages.map { it.participant }) }
}
