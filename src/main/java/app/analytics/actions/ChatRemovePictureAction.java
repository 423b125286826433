/*
 * Deferred analytics entry that holds a chat id and, when applied to a book, logs that the chat's
 * picture was removed.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatRemovePictureAction implements Logbook.Action {
    public final String chatId;

    public ChatRemovePictureAction(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatRemovePicture(chatId);
    }
}
