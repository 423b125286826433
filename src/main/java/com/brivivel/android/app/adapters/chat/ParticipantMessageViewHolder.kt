/*
 * Binds a chat message sent by a participant, shaping its bubble corners by its position in a
 * stack of consecutive messages and by whether it is a reply. Deleted or banned messages get
 * replacement text after the base bind. Only the SINGLE and FIRST positions show the avatar and a
 * "name, time" header, and the other positions hide both. The avatar's click handler is attached
 * separately through onParticipantClick.
 */
package com.brivivel.android.app.adapters.chat

import android.text.format.DateUtils
import android.view.View
import com.brivivel.android.app.R
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.messages.isBanned
import com.brivivel.android.app.model.chat.messages.isDeleted
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.RoundedCornersDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.makeramen.roundedimageview.RoundedImageView

class ParticipantMessageViewHolder(itemView: View
) : TextMessageViewHolder<ChatItem.ParticipantMessageItem>(itemView) {
    private val iconView: RoundedImageView by bindView(R.id.icon_image_view)
    /**
     * Created once per holder and passed with each message to the avatar loader's placeholder
     * handling.
     */
    private val avatarCache = AvatarLoader.Cache()

    override fun applyRoundedCorners(background: RoundedCornersDrawable, reply: Boolean) {
        // Start and end corners follow the layout direction, so in right-to-left layouts the small
        // top-start corner sits on the right.
        background.setRtL(itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL)
        when (positionInStack) {
            // Every position gets a small top-start corner and a big top-end corner, and a reply
            // sets both bottom corners to zero. SINGLE and LAST round the bottom-start corner
            // fully.
            PositionInMessageStack.SINGLE,
            PositionInMessageStack.LAST -> {
                background
                    .setTopStartRadius(smallRadius)
                    .setTopEndRadius(bigRadius)
                    .setBottomEndRadius(if (reply) 0f else bigRadius)
                    .setBottomStartRadius(if (!reply) bigRadius else 0f)
            }
            // FIRST and MIDDLE keep the small radius at bottom-start, so that corner stays tight
            // against the next bubble in the stack.
            PositionInMessageStack.FIRST,
            PositionInMessageStack.MIDDLE -> {
                background
                    .setTopStartRadius(smallRadius)
                    .setTopEndRadius(bigRadius)
                    .setBottomEndRadius(if (reply) 0f else bigRadius)
                    .setBottomStartRadius(if (!reply) smallRadius else 0f)
            }
        }
    }

    fun onParticipantClick(data: ChatItem.ParticipantMessageItem, action: ((ChatParticipant) -> Unit)?) {
        // The participant is read from data at tap time. A null action still installs a listener,
        // which then does nothing.
        iconView.setOnClickListener { action?.invoke(data.message.participant) }
    }

    override fun onBind(data: ChatItem.ParticipantMessageItem) {
        val message = data.message
        super.onBind(data)

        //overwrite text of deleted messages
        if (message.isDeleted) {
            // These checks run after super.onBind, so these strings are the final text. A message
            // that is both deleted and banned shows the plain deleted text, because isDeleted is
            // tested first.
            messageView.setText(R.string.message_was_deleted)
        } else if (message.isBanned) {
            messageView.setText(R.string.message_was_deleted_by_admin)
        }

        //bind participant icon and date for SINGLE/FIRST position
        when (positionInStack) {
            PositionInMessageStack.SINGLE,
            PositionInMessageStack.FIRST -> {
                iconView.visibility = View.VISIBLE
                AvatarLoader
                    .with(itemView.context)
                    .forItem(message.participant)
                    .placeholderCache(avatarCache, message)
                    .resize(32.dpToPx())
                    .into(iconView)

                timeView.apply {
                    visibility = View.VISIBLE
                    // FORMAT_SHOW_TIME gives only the time of day in the device locale, which
                    // yields a header such as "name, 14:05".
                    val dateString = DateUtils.formatDateTime(itemView.context, message.createdAt.time, DateUtils.FORMAT_SHOW_TIME)
                    text = "${message.participant.name}, $dateString"
                    setTextColor(this@ParticipantMessageViewHolder.getColorAttribute(R.attr.colorControlActivated))
                }
            }
            else -> {
                // INVISIBLE keeps the icon's space in the layout, while GONE on timeView removes
                // the header's space entirely.
                iconView.visibility = View.INVISIBLE
                timeView.visibility = View.GONE
            }
        }
    }
}
