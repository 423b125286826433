/*
 * Renders a chat notice saying a participant changed a channel's or conversation's name, icon or
 * both, with an optional preview of the icon. onBind builds the sentence from the message's change
 * flags and shows the picture as a 32 dp square, or hides the preview when there is no picture.
 * onIconClick and onParticipantClick take the same item and attach tap handlers separately from
 * binding, each passing a null action through without failing.
 */
package com.brivivel.android.app.adapters.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.EditMessage
import com.brivivel.android.app.model.chat.messages.isIconChanged
import com.brivivel.android.app.model.chat.messages.isNameChanged
import com.brivivel.android.app.transformation.SquareInsetsTransformation
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.images.PicassoProvider

class EditMessageViewHolder(itemView: View) : BaseViewHolderKt<ChatItem.EditMessageItem>(itemView) {
    private val textView by bindView<TextView>(R.id.message_text)
    private val imageView by bindView<ImageView>(R.id.chat_icon_preview)
    /**
     * Converted from dp to pixels once per holder and used for both sides of the resize, so the
     * preview is loaded as a square.
     */
    private val iconSize = dpToPx(32)

    /**
     * The both-flags case is tested first because either single-flag branch would also match it.
     * getMessage picks the channel or conversation string by forChannel. When neither flag is set
     * the result is null, and onBind then clears the text.
     */
    private fun createEditMessage(message: EditMessage, forChannel: Boolean): CharSequence? {
        val context = itemView.context
        return when {
            message.isNameChanged && message.isIconChanged ->
                context.getMessage(forChannel, R.string.user_changed_channel_icon_and_name,
                        R.string.user_changed_conversation_icon_and_name,
                        message.participant.name, message.content?.title)
            message.isIconChanged ->
                context.getMessage(forChannel, R.string.user_changed_channel_icon,
                        R.string.user_changed_conversation_icon,
                        message.participant.name)
            message.isNameChanged ->
                context.getMessage(forChannel, R.string.user_changed_channel_name,
                        R.string.user_changed_conversation_name,
                        message.participant.name, message.content?.title)
            else -> null
        }
    }

    fun onIconClick(data: ChatItem.EditMessageItem, action: ((View, String) -> Unit)?) {
        val message = data.message
        ViewCompat.setTransitionName(imageView, null)
        // The picture is read when the tap happens, not at setup; a null action or a null or blank
        // picture makes the tap do nothing.
        imageView.setOnClickListener { view ->
            val picture = message.content?.picture
            val validatedAction = if (picture.isNullOrBlank()) null else action

            // validatedAction is non-null only when the picture read above was non-blank, which is
            // what the !! relies on.
            validatedAction?.invoke(view, message.content?.picture!!)
        }
    }

    fun onParticipantClick(data: ChatItem.EditMessageItem, action: ((ChatParticipant) -> Unit)?) {
        val message = data.message
        // Only the participant's name inside the text becomes clickable, and a null action makes
        // that tap a no-op.
        makeClickable(textView, message.participant.name) {
            action?.invoke(message.participant)
        }
    }

    override fun onBind(data: ChatItem.EditMessageItem) {
        val message = data.message
        textView.text = createEditMessage(message, data.isChannel)

        val picture = message.content?.picture
        // Blank strings count as missing, so an empty or whitespace URL hides the preview instead
        // of being loaded.
        if (picture.isNullOrBlank()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE

            // The same group drawable serves as placeholder and error image, so a failed load
            // still shows an icon.
            PicassoProvider.get().load(message.content?.picture)
                    .resize(iconSize, iconSize)
                    .centerCrop()
                    .transform(SquareInsetsTransformation.instance)
                    .placeholder(R.drawable.ic_group_conversation)
                    .error(R.drawable.ic_group_conversation)
                    .into(imageView, null)
        }
    }
}
