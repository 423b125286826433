/*
 * Styles the current user's own message bubble on top of TextMessageViewHolder. Corner radii
 * depend on the message's place in a stack of consecutive messages and on whether it is a reply.
 * onBind runs super.onBind first, then replaces the text for deleted or banned messages or
 * recolours failed ones. The send time appears only on the first or single message of a stack.
 */
package com.brivivel.android.app.adapters.chat

import android.text.format.DateUtils
import android.view.View
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.messages.isDeleted
import com.brivivel.android.app.model.chat.messages.isBanned
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.utils.ColorUtils
import com.brivivel.android.app.utils.RoundedCornersDrawable

class MyMessageViewHolder(itemView: View) : TextMessageViewHolder<ChatItem.MyMessageItem>(itemView) {
    init {
        // Dims the edited label to 60% opacity once, when the holder is built.
        editedView.alpha = 0.6f
    }

    /**
     * The RTL flag is set first so start and end corners map to the correct screen sides. A reply
     * gets square bottom corners. The top end corner is big only at FIRST or SINGLE, and the
     * bottom end corner is big only at LAST. For example, a middle non-reply message gets big,
     * small, small and big corners, starting top start.
     */
    override fun applyRoundedCorners(background: RoundedCornersDrawable, reply: Boolean) {
        background.setRtL(itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL)

        when (positionInStack) {
            PositionInMessageStack.FIRST,
            PositionInMessageStack.SINGLE ->
                background
                        .setTopStartRadius(bigRadius)
                        .setTopEndRadius(bigRadius)
                        .setBottomEndRadius(if (reply) 0f else smallRadius)
                        .setBottomStartRadius(if (!reply) bigRadius else 0f)

            PositionInMessageStack.LAST ->
                background
                        .setTopStartRadius(bigRadius)
                        .setTopEndRadius(smallRadius)
                        .setBottomEndRadius(if (reply) 0f else bigRadius)
                        .setBottomStartRadius(if (!reply) bigRadius else 0f)

            else ->
                background
                        .setTopStartRadius(bigRadius)
                        .setTopEndRadius(smallRadius)
                        .setBottomEndRadius(if (reply) 0f else smallRadius)
                        .setBottomStartRadius(if (!reply) bigRadius else 0f)
        }
    }

    override fun onBind(data: ChatItem.MyMessageItem) {
        val message = data.message

        super.onBind(data)

        when {
            // Only the first true case applies: deleted, then banned, then failed.
            message.isDeleted ->
                messageView.setText(R.string.you_deleted_message)
            message.isBanned ->
                messageView.setText(R.string.message_was_deleted_by_admin)
            message.isFailed -> {
                // A failed message gets an error-coloured time and a ripple background of the
                // error colour at alpha 127. Its corners follow the stack position, with reply
                // passed as false.
                val errorColor = getColorAttribute(R.attr.colorError)
                timeView.setTextColor(errorColor)

                val messageLayout = messageLayout
                val failedDrawable = RoundedCornersDrawable.rippleDrawable(ColorUtils.alpha(errorColor, 127))
                applyRoundedCorners(failedDrawable, false)
                messageLayout.background = failedDrawable
            }
        }

        // The time is shown only at FIRST or SINGLE, as time of day from createdAt. This colour is
        // applied after the failed branch, so at those positions it is the one seen.
        when (positionInStack) {
            PositionInMessageStack.FIRST,
            PositionInMessageStack.SINGLE -> {
                val context = itemView.context
                timeView.text = DateUtils.formatDateTime(context, message.createdAt.time, DateUtils.FORMAT_SHOW_TIME)
                timeView.setTextColor(getColorAttribute(R.attr.colorControlActivated))
                timeView.visibility = View.VISIBLE
            }
            else -> timeView.visibility = View.GONE
        }
    }
}
