/*
 * Deferred analytics entry that holds a chat id and, when applied to a book, logs that the chat
 * was unmuted.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatUnmuteAction implements Logbook.Action {
    public final String chatId;

    public ChatUnmuteAction(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatUnmute(chatId);
    }
}
