/*
 * Chat row announcing that an admin blocked a participant: onBind fills message_text with the
 * admin_blocked_user string, using the blocker's name and then the blocked participant's name.
 */
package com.brivivel.android.app.adapters.chat

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.utils.binding.bindView

class BlockMessageViewHolder(itemView: View) : BaseViewHolderKt<ChatItem.BlockMessageItem>(itemView) {

	private val textView by bindView<TextView>(R.id.message_text)

	/**
	 * Uses makeClickable on textView for the blocked participant's name and the blocker's name,
	 * each passing that person to action; a null action makes those taps do nothing.
	 */
	fun onParticipantClick(data: ChatItem.BlockMessageItem, action: ((ChatParticipant) -> Unit)?) {
		val message = data.message
		makeClickable(textView, message.participant.name, { action?.invoke(message.participant) })
		makeClickable(textView, message.content.blocker.name, { action?.invoke(message.content.blocker) })
	}

	override fun onBind(data: ChatItem.BlockMessageItem) {
		val adminName = data.message.content.blocker
		val blockedName = data.message.participant
		textView.setText(context.getString(R.string.admin_blocked_user, adminName.name, blockedName.name))
	}

}
