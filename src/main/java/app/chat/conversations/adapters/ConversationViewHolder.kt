package app.chat.conversations.adapters

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.chat.conversations.ConversationListItem
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.widget.ToggleImageButton
import com.brivivel.android.app.widget.notification.CounterFrameLayout
import com.brivivel.android.app.widget.recyclerview.swipe.SwipeMenuContainer
import com.brivivel.conftgv0vh.R

/**
 * Row content and menu slide together on swipe; the menu sits under the content and is revealed as
 * it moves.
 */
class ConversationViewHolder(itemView: View) :
        BaseViewHolderKt<ConversationListItem.ConversationItem>(itemView), SwipeMenuContainer {

    val contentView by bindView<View>(R.id.conversation_content)
    val menuView by bindView<View>(R.id.conversation_menu)
    val menuItemMute by bindView<ToggleImageButton>(R.id.conversation_menu_mute)
    val menuItemDelete by bindView<ImageButton>(R.id.conversation_menu_delete)

    private val title: TextView by bindView(R.id.conversation_title)
    private val lastMessageView: TextView by bindView(R.id.conversation_last_message)
    private val newMessagesCounter: CounterFrameLayout by bindView(R.id.conversation_new_message_counter)
    private val icon: ImageView by bindView(R.id.conversation_icon)
    private val lastActivityDate: TextView by bindView(R.id.conversation_activity_date)
    private val iconSize: Int = 52.dpToPx()

    /**
     * Looked up once on first use, then reused for every later bind.
     */
    private val steelColor = lazy {
        ContextCompat.getColor(itemView.context, R.color.steel)
    }

    private val darkColor = lazy {
        ContextCompat.getColor(itemView.context, R.color.darth_vader)
    }

    override fun onBind(data: ConversationListItem.ConversationItem) {
        val conversation = data.conversationHelper

        val context = itemView.context

        // Muted conversations never get the unread styling, even when they hold unread messages.
        val hasUnreadMessages = !conversation.isMuted && conversation.hasUnreadMessages()

        title.text = conversation.getTitle(context)
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (conversation.isMuted) R.drawable.ic_muted else 0,
                0
        )
        lastMessageView.setTypeface(null,
                if (hasUnreadMessages) Typeface.BOLD else Typeface.NORMAL)

        lastMessageView.setTextColor(if (hasUnreadMessages) darkColor.value else steelColor.value)
        Utils.setValueOrHide(conversation.getLastReply(context), lastMessageView)
        lastActivityDate.text = conversation.getLastReplyTime(context)
        (conversation.takeIf { it.isMessagingEnabled() }).let {
            it?.run {
                newMessagesCounter.counterColor = getCounterColor(context)
                newMessagesCounter.counterValue = unreadMessagesCount()
            }
        }

        // The same placeholder shows while loading and when loading fails, at the icon's square
        // size.
        val iconPlaceholder = conversation.getConversationIconPlaceholder(context, iconSize)
        PicassoProvider
                .get()
                .load(conversation.getConversationIconUrl())
                .resize(iconSize, iconSize)
                .centerCrop()
                .placeholder(iconPlaceholder)
                .error(iconPlaceholder)
                .into(icon)

        // Set on every bind because recycled rows would otherwise keep the previous row's state.
        menuItemMute.isChecked = conversation.isMuted
        menuItemDelete.visibility = if (conversation.hasMessages()) View.VISIBLE else View.GONE
    }

    /**
     * Content follows dX fully; the menu moves at half the speed. Example: width 200, dX -100
     * gives menu 50 and mute (200-100+1)/2 = 50.5. At dX -300 the mute offset is clamped to
     * (200-200+1)/2 = 0.5 and stops moving.
     */
    override fun onDrawMenu(dX: Float) {
        val menuWidth = getMenuWidth()
        contentView.translationX = dX
        if (dX < 0) {
            menuView.translationX = (menuWidth + dX) / 2
            menuItemMute.translationX = (menuWidth + Math.max(-menuWidth, dX) + 1) / 2
        } else {
            menuView.translationX = (-menuWidth + dX) / 2
            menuItemMute.translationX = (-menuWidth + Math.min(menuWidth, dX) - 1) / 2
        }

    }

    override fun getCurrentTranslation(): Float =
            contentView.translationX

    /**
     * This is 0 until the menu has been laid out.
     */
    override fun getMenuWidth(): Float =
            menuView.width.toFloat()
}
