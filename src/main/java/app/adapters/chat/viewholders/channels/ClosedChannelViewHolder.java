/*
 * Shows a closed channel. After the parent bind, the last-message line reads as closed, the date
 * shows the last reply time, and the menu appears only when joining is not required. While
 * swiping, the content tracks the finger and the menu follows at half speed.
 */
package app.adapters.chat.viewholders.channels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.chat.channels.ChannelListItem;
import com.brivivel.android.app.utils.ConversationHelper;
import com.brivivel.conftgv0vh.R;

import androidx.core.content.ContextCompat;

public final class ClosedChannelViewHolder extends ChannelViewHolder<ChannelListItem.ClosedChannelItem> {
    @Override
    public void onBind(ChannelListItem.ClosedChannelItem closedChannelItem) {
        ConversationHelper conversationHelper = closedChannelItem.getConversationHelper();
        super.onBind(closedChannelItem);
        TextView lastMessageView = getLastMessageView();
        lastMessageView.setText(this.itemView.getContext().getString(R.string.channel_closed));
        TextView lastActivityDate = getLastActivityDate();
        lastActivityDate.setText(conversationHelper.getLastReplyTime(this.itemView.getContext()));
        // View.GONE hides the menu and View.VISIBLE shows it. getMenuWidth then reports zero for
        // hidden menus.
        getMenuView().setVisibility(conversationHelper.isJoinRequired() ? View.GONE : View.VISIBLE);
    }

    public ClosedChannelViewHolder(View view) {
        super(view);
        ((ImageView) this.iconView$delegate.getValue(this, ChannelViewHolder.$$delegatedProperties[7])).setAlpha(0.7f);
        // Only the leave button is left in this row's menu.
        getMenuItemMute().setVisibility(View.GONE);
        getNewMessagesCounter().setVisibility(View.GONE);
        getTitleView().setTextColor(ContextCompat.getColor(view.getContext(), R.color.steel));
    }
    @Override
    public float getCurrentTranslation() {
        return getContentView().getTranslationX();
    }

    @Override
    public float getMenuWidth() {
        // getWidth is 0 until the menu has been laid out, so early swipes see no menu width.
        return getMenuView().getVisibility() == View.VISIBLE ? getMenuView().getWidth() : 0.0f;
    }

    @Override
    public void onDrawMenu(float dX) {
        getContentView().setTranslationX(dX);
        // The content follows dX while the menu moves at half speed. With a menu width of 100, dX =
        // -100 gives 0, dX = -50 gives 25, and dX = 60 gives -20.
        getMenuView().setTranslationX(dX < 0.0f ? (dX + getMenuWidth()) / ((float) 2) : (dX - getMenuWidth()) / ((float) 2));
    }
}
