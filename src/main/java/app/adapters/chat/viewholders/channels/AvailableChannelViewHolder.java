/*
 * Shows a channel that can be joined. The parent bind fills the title and icon, then the
 * last-message line is replaced by a participant count. The counter, date and swipe menu are
 * hidden for good.
 */
package app.adapters.chat.viewholders.channels;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.chat.channels.ChannelListItem;
import com.brivivel.android.app.utils.ConversationHelper;
import com.brivivel.conftgv0vh.R;

public final class AvailableChannelViewHolder extends ChannelViewHolder<ChannelListItem.AvailableChannelItem> {
    @Override
    public void onBind(ChannelListItem.AvailableChannelItem availableChannelItem) {
        ConversationHelper conversationHelper = availableChannelItem.getConversationHelper();
        // The parent sets the title and icon before the last-message line is filled below.
        super.onBind(availableChannelItem);
        TextView lastMessageView = getLastMessageView();
        // The participant total is boxed as an Integer format argument for number_of_people.
        lastMessageView.setText(this.itemView.getContext().getString(R.string.number_of_people, Integer.valueOf(conversationHelper.getParticipantsTotalCount())));
    }

    public AvailableChannelViewHolder(View view) {
        super(view);
        // These parts are hidden once per holder, not on each bind.
        getNewMessagesCounter().setVisibility(View.GONE);
        getLastActivityDate().setVisibility(View.GONE);
        getMenuView().setVisibility(View.GONE);
    }

    @Override
    public void onDrawMenu(float dX) {

    }

    @Override
    public float getCurrentTranslation() {
        // Zero here and in getMenuWidth match the hidden menu, and onDrawMenu moves nothing.
        return 0.0f;
    }

    @Override
    public float getMenuWidth() {
        return 0.0f;
    }
}
