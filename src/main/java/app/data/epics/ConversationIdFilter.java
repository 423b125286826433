/*
 * Keeps only the conversation whose id equals the one given at construction.
 */
package app.data.epics;

import com.brivivel.android.app.model.chat.Conversation;

import rx.functions.Func1;

public final class ConversationIdFilter implements Func1<Conversation, Boolean> {
    public final String conversationId;

    public ConversationIdFilter(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public Boolean call(Conversation conversation) {
        // A null target id never matches, while a conversation with a null id throws
        // NullPointerException.
        return conversation.getId().equals(conversationId);
    }
}
