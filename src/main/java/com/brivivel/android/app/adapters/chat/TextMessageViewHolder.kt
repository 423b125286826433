/*
 * Binds a chat text message into a bubble, using either a plain style for deleted or banned
 * messages or a participant style with emoji sizing and an optional quoted reply. For participant
 * messages, each ACTION_DOWN on the item records a callback that opens the context menu at the
 * touch point. MenuLongClickListener, set through onOpenMessageMenu, later runs that callback, and
 * onBind clears it before every bind. The same touch listener toggles an expandable reply on
 * release and blocks long click for that gesture. Subclasses choose corner rounding through
 * applyRoundedCorners.
 */
package com.brivivel.android.app.adapters.chat

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isBanned
import com.brivivel.android.app.model.chat.messages.isDeleted
import com.brivivel.android.app.model.chat.messages.isEdited
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.utils.RoundedCornersDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.helpers.emojify
import com.brivivel.android.app.utils.helpers.isEmojiSequence
import com.brivivel.android.app.widget.AdaptiveFrameLayout
import com.brivivel.android.app.widget.ExpandableTextView

import androidx.core.widget.TextViewCompat

abstract class TextMessageViewHolder<T : ParticipantMessage>(itemView: View) : BaseViewHolderKt<T>(itemView) {
    val messageLayout by bindView<ViewGroup>(R.id.message_layout)
    val messageView by bindView<TextView>(R.id.message)
    val timeView by bindView<TextView>(R.id.time)
    val editedView by bindView<TextView>(R.id.edited)

    private val replyLayout by bindView<ViewGroup>(R.id.reply_layout)
    private val replySeparator by bindView<View>(R.id.reply_separator)
    private val replyTitle by bindView<TextView>(R.id.reply_title)
    private val replyText by bindView<ExpandableTextView>(R.id.reply_text)

    private val messageContentLayout by bindView<AdaptiveFrameLayout>(R.id.message_content_layout)

    val smallRadius = dpToPx(2).toFloat()
    val bigRadius = dpToPx(16).toFloat()

    internal var positionInStack: PositionInMessageStack = PositionInMessageStack.SINGLE

    /**
     * Stays null for deleted or banned messages because they have no touch listener, so a long
     * click on them is not consumed.
     */
    internal var showMessageMenuAction: (() -> Boolean)? = null

    /**
     * Called for every RoundedCornersDrawable made by rounded; reply is true only for the reply
     * layout and separator backgrounds.
     */
    abstract fun applyRoundedCorners(background: RoundedCornersDrawable, reply: Boolean)

    private fun bindDeletedMessage(message: TextMessage) {
        messageLayout.background = RoundedCornersDrawable.colorDrawable(getColorAttribute(R.attr.colorPrimary)).rounded()
        TextViewCompat.setTextAppearance(messageView, R.style.Text_12)
        messageView.setTextColor(getColorAttribute(R.attr.colorControlActivated))
        editedView.visibility = View.GONE
        replyLayout.visibility = View.GONE

        itemView.setOnTouchListener(null)
    }

    private fun bindParticipantMessage(message: TextMessage) {
        val sequence = message.content.text.emojify()
        val hasAttachments = !message.content.attachments.isNullOrEmpty()
        // Emoji-only means no attachments, an emojified text that is an emoji sequence, and not
        // failed; such messages get the 48 text style and an alpha-0 bubble background.
        val emojiMessage = !hasAttachments && sequence.isEmojiSequence()
                && !message.isFailed

        messageView.text = sequence
        TextViewCompat.setTextAppearance(messageView, if (emojiMessage) R.style.Text_48 else R.style.Text_16)
        messageView.setTextColor(getColorAttribute(R.attr.colorSecondary))

        editedView.visibility = if (message.isEdited) View.VISIBLE else View.GONE
        messageContentLayout.setSizeTuner(MessageSizeTunerImpl())

        messageLayout.background = RoundedCornersDrawable.rippleDrawable(getColorAttribute(R.attr.colorPrimaryDark)).rounded()
        messageLayout.background.setTintList(null)
        messageLayout.background.alpha = if (emojiMessage) 0 else 0xff

        if (hasAttachments) {
            // Only the first attachment is read, and the cast throws if it is not a TextMessage.
            val reply = message.content.attachments!![0] as TextMessage
            bindReply(reply)
        } else {
            replyLayout.visibility = View.GONE
        }

        // Records the menu callback first, then returns onReplyClick's result, so only a release
        // on an expandable reply consumes the touch.
        itemView.setOnTouchListener { view, motionEvent ->
            initializeMessageMenu(motionEvent)
            onReplyClick(motionEvent)
        }
    }

    private fun bindReply(replyMessage: TextMessage) {
        replyLayout.visibility = View.VISIBLE
        replyLayout.setOnClickListener { replyText.toggle() }
        // setOnClickListener makes the view clickable, so this turns that off; the toggle runs
        // only through performClick from the item's touch listener.
        replyLayout.isClickable = false
        replyTitle.text = replyMessage.participant.name
        replyText.text = replyMessage.content.text.emojify()

        replyLayout.background = replyLayout.background.rounded(true)
        // The separator is rounded like the reply but with a fixed 1dp radius.
        replySeparator.background = replySeparator.background.rounded(true).setRadius(dpToPx(1).toFloat())
    }

    private fun initializeMessageMenu(motionEvent: MotionEvent) {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // A touch outside the bubble horizontally is moved to its centre; for example,
            // left=100 and width=200 give x=200.
            val x = if (motionEvent.x < messageLayout.left
                    || motionEvent.x > messageLayout.right) {
                val middleX = messageLayout.left + messageLayout.width / 2
                middleX.toFloat()
            } else {
                motionEvent.x
            }
            showMessageMenuAction = createMessageMenuHelper(x, motionEvent.y)
        }
    }

    private fun onReplyClick(motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // Each new gesture turns long click back on after an earlier reply tap turned it off.
            itemView.isLongClickable = true
        }

        // Toggles only when the bubble is not selected, that is, when the menu callback did not
        // report a shown menu, and the reply can expand.
        if (motionEvent.action == MotionEvent.ACTION_UP
                && !messageLayout.isSelected
                && replyText.isExpandable()) {

            val bounds = Rect()
            // Both sides are screen coordinates: the global visible rect is checked against rawX
            // and rawY.
            replyLayout.getGlobalVisibleRect(bounds)
            if (bounds.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                replyLayout.performClick()
                itemView.isLongClickable = false
                return true
            }
        }
        return false
    }

    private fun createMessageMenuHelper(x: Float, y: Float): () -> Boolean {
        // Captures the touch point, marks the bubble selected when the menu was shown, and returns
        // that result to the caller.
        return {
            // Showing the context menu at a position is only available from API 24
            val shown = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                itemView.showContextMenu()
            } else {
                itemView.showContextMenu(x, y)
            }
            setSelected(shown)
            shown
        }
    }

    /**
     * Wraps the drawable and lets the subclass set its corners; reply defaults to false for the
     * main bubble.
     */
    private fun Drawable.rounded(reply: Boolean = false): RoundedCornersDrawable
            = RoundedCornersDrawable.wrap(this).apply { applyRoundedCorners(this, reply) }

    override fun onBind(data: T) {
        val message = data.message
        // Cleared so a recycled holder cannot open the menu from a touch recorded for an earlier
        // message.
        showMessageMenuAction = null

        if (message.isDeleted
                || message.isBanned) {
            bindDeletedMessage(message)
        } else {
            bindParticipantMessage(message)
        }
    }

    /**
     * A null action removes long click handling; otherwise MenuLongClickListener hands the action
     * the recorded callback.
     */
    fun onOpenMessageMenu(action: ((() -> Boolean) -> Unit)?) {
        if (action != null) {
            itemView.setOnLongClickListener(MenuLongClickListener(action, this))
        } else {
            itemView.setOnLongClickListener(null)
        }
    }

    /**
     * This state gates the reply toggle in onReplyClick and is set from the menu callback's
     * result.
     */
    fun setSelected(selected: Boolean) {
        messageLayout.isSelected = selected
    }
}
