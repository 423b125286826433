/*
 * Deferred analytics entry that holds a chat id and, when applied to a book, logs that a message
 * was sent in that chat.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatSendMessageAction implements Logbook.Action {
    public final String chatId;

    public ChatSendMessageAction(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatSendMessage(chatId);
    }
}
