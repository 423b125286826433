/*
 * Deferred analytics entry that holds a chat id and, when applied to a book, logs a title edit for
 * that chat.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatEditTitleAction implements Logbook.Action {
    public final String chatId;

    public ChatEditTitleAction(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatEditTitle(chatId);
    }
}
