/*
 * Click listener bound to one Conversation and one callback, both fixed at construction, so each
 * row builds its own listener; a click invokes the callback with that Conversation.
 */
package app.chat.conversations.adapters;

import android.view.View;

import com.brivivel.android.app.model.chat.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConversationJoinClickListener implements View.OnClickListener {

    public final Function1<? super Conversation, Unit> callback;
    public final Conversation conversation;

    public ConversationJoinClickListener(Function1<? super Conversation, Unit> callback, Conversation conversation) {
        this.callback = callback;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(View view) {
        // Without a callback nothing happens, and the returned Unit is discarded.
        if (callback != null) {
            Unit unit = callback.invoke(this.conversation);
        }
    }
}
