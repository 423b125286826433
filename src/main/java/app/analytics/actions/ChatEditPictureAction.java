/*
 * Deferred analytics entry that holds a chat id and, when applied to a book, logs a picture edit
 * for that chat.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatEditPictureAction implements Logbook.Action {
    public final String chatId;

    public ChatEditPictureAction(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatEditPicture(chatId);
    }
}
