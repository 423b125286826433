/*
 * Deferred analytics entry that holds a chat id and, when applied to a book, logs that the chat's
 * private messages were shown.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatShowPrivateMessagesAction implements Logbook.Action {
    public final String chatId;

    public ChatShowPrivateMessagesAction(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatShowPrivateMessages(chatId);
    }
}
