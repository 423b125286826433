package app.adapters.chat.viewholders.channels

import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat

import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.conftgv0vh.R

class JoinedChannelViewHolder(itemView: View)
    : ChannelViewHolder<ChannelListItem.JoinedChannelItem>(itemView) {

    val steelColor: Int by lazy {
        ContextCompat.getColor(itemView.context, R.color.steel)
    }

    val darthVaderColor: Int by lazy {
        ContextCompat.getColor(itemView.context, R.color.darth_vader)
    }

    override fun getCurrentTranslation() = contentView.translationX

    override fun getMenuWidth() = menuView.width.toFloat()

    override fun onDrawMenu(translation: Float) {
        contentView.translationX = translation
        // Negative translation means the content is swiped toward the start. With menuWidth 200
        // and translation -100, the menu sits at 50 and the mute item at 50.5. At -200 or beyond,
        // the menu sits at 0 and the mute item at 0.5.
        if (translation < 0)
        {
            menuView.translationX = (translation + menuWidth) / 2
            menuItemMute.translationX = (menuWidth + Math.max(-menuWidth, translation) + 1) / 2
        }
        else
        {
            menuView.translationX = (translation - menuWidth) / 2
            menuItemMute.translationX = (Math.min(menuWidth, translation) - menuWidth - 1) / 2
        }
    }

    override fun onBind(data: ChannelListItem.JoinedChannelItem) {
        val channelHelper = data.conversationHelper
        super.onBind(data)
        val context = itemView.context

        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if(channelHelper.isMuted) R.drawable.ic_muted else 0,
            0)


        lastMessageView.apply {
            // Bold dark text only for joined, unmuted channels that have unread messages.
            val isUnreadMessages = !channelHelper.isJoinRequired && !channelHelper.isMuted && channelHelper.hasUnreadMessages()
            setTypeface(null, if(isUnreadMessages)
                Typeface.BOLD else Typeface.NORMAL)
            setTextColor(if(isUnreadMessages)
                darthVaderColor else steelColor)

            text = channelHelper
                    .getLastReply(context)
                    .takeIf { it.isNotEmpty() }
                    ?: context.getString(R.string.number_of_people, channelHelper.getParticipantsTotalCount())
        }

        // When messaging is disabled, the counter keeps the values from its previous bind.
        newMessagesCounter.takeIf { channelHelper.isMessagingEnabled() }?.apply {
            counterColor = channelHelper.getCounterColor(context)
            counterValue = channelHelper.unreadMessagesCount()
        }

        lastActivityDate.text = channelHelper.getLastReplyTime(itemView.context)

        menuItemMute.isChecked = channelHelper.isMuted
    }
}
