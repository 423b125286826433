/*
 * Decides whether the user may write in one conversation. The view hears that messaging is
 * disabled, unblocked, or that some participants are blocked.
 */
package com.brivivel.android.app.mvp.chat;

import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Whether the user may write in a conversation: messaging disabled, or participants blocked.
 */
public interface ChatBlocksPresenter extends Presenter<ChatBlocksPresenter.View> {

    /**
     * Takes the conversation together with the view, beside the one-argument attachView of
     * Presenter.
     */
    void attachView(View view, Conversation conversation);

    void ignoreBlocked();

    void block(ChatParticipant chatParticipant);

    void unblock(ChatParticipant chatParticipant);

    void enableMessaging();

    /**
     * Answers at once with a boolean, unlike the other calls here, which report through View.
     */
    boolean isBlocked(ChatParticipant chatParticipant);

    interface View {
        void onMessagingDisabled();

        void onMessagingUnblocked();

        void onParticipantsBlocked(List<ChatParticipant> blockedParticipants);
    }
}
