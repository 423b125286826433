/*
 * Binds chat invite notifications. It sets the read state and builds the message from the
 * conversation title and the actor's badge name. It then loads the conversation icon with Picasso,
 * using the group-conversation drawable as a placeholder.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.notifications.ChatStoryInvite;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.notifications.NotificationsHelper;
import com.squareup.picasso.RequestCreator;

public class ChatStoryDelegate extends AbstractNotificationDelegate {

    public ChatStoryDelegate() {
        super(ChatStoryInvite.class);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        NotificationViewHolder vh = (NotificationViewHolder) viewHolder;
        ChatStoryInvite invite = (ChatStoryInvite) item;
        bindReadState(vh, invite);

        Context context = vh.itemView.getContext();

        // The conversation title is passed as selfName and the actor's badge name as chatName, in
        // that order, to createChatInviteMessage.
        String selfName = invite.entry().conversationTitle();
        String chatName = invite.entry().actor().badge().attrs().name();
        CharSequence message = NotificationsHelper.createChatInviteMessage(context, selfName, chatName);
        vh.text.setText(message);
        // Context.getDrawable can return null, so the placeholder is set only when the drawable
        // was found.
        Drawable stub = context.getDrawable(R.drawable.ic_group_conversation);
        RequestCreator icon = PicassoProvider.get()
                .load(invite.entry().conversationIcon());
        if (stub != null) {
            icon.placeholder(stub);
        }
        // The null callback means nothing is notified when the load succeeds or fails.
        icon.into(vh.mainIcon, null);
    }
}
