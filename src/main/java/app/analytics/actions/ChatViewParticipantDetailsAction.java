/*
 * Deferred analytics entry that holds a participant id and, when applied to a book, logs that the
 * participant's chat details were viewed.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatViewParticipantDetailsAction implements Logbook.Action {
    public final String participantId;

    public ChatViewParticipantDetailsAction(String participantId) {
        this.participantId = participantId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatViewParticipantDetails(participantId);
    }
}
