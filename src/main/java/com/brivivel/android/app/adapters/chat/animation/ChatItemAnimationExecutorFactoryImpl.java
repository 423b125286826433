/*
 * Chooses each added chat row's animation from the adapter's item at that row's position. An own
 * message still sending gets the rise-from-input animation, which needs the root view; a
 * participant's message gets the slide-in; anything else gets the default.
 */
package com.brivivel.android.app.adapters.chat.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.brivivel.android.app.adapters.chat.ChatAdapter;
import com.brivivel.android.app.adapters.chat.ChatItem;
import com.brivivel.android.app.model.chat.messages.MessageKt;
import com.brivivel.android.app.widget.recyclerview.animation.DefaultItemAnimationExecutorFactory;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

import java.util.List;

/**
 * The chat list's item animations: a message the user is sending rises from the input, another
 * participant's new message slides in, every other change animates the default way.
 */
public class ChatItemAnimationExecutorFactoryImpl extends DefaultItemAnimationExecutorFactory {
    private final View rootView;
    private final ChatAdapter adapter;

    public ChatItemAnimationExecutorFactoryImpl(View rootView, ChatAdapter adapter) {
        this.rootView = rootView;
        this.adapter = adapter;
    }

    @Override
    public ItemAnimationExecutor createAddExecutor(ViewHolder viewHolder) {
        List<ChatItem> items = adapter.getItems();
        int position = viewHolder.getAdapterPosition();
        // The holder's position can be -1 or past the list while changes are pending; then no item
        // is found and the default animation is used.
        ChatItem item = position >= 0 && position < items.size() ? items.get(position) : null;
        // An own message that is not sending, or one with no root view, falls on to the later
        // checks.
        if (item instanceof ChatItem.MyMessageItem && rootView != null
                && MessageKt.isSending(((ChatItem.MyMessageItem) item).getMessage())) {
            return new MyMessageAddExecutorImpl(rootView, viewHolder);
        }
        if (item instanceof ChatItem.ParticipantMessageItem) {
            return new NewMessageAddExecutorImpl(viewHolder);
        }
        return super.createAddExecutor(viewHolder);
    }
}
