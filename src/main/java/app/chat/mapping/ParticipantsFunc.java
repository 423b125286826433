/*
 * Maps a conversations state to an observable that emits a single list of the conversation's
 * participants, leaving out those whose state is "left".
 */
package app.chat.mapping;

import com.brivivel.android.app.data.reductor.ConversationsState;

import rx.Observable;
import rx.functions.Func1;

public final class ParticipantsFunc implements Func1 {
    public static final ParticipantsFunc INSTANCE = new ParticipantsFunc();

    public final Object call(Object obj) {
        return Observable.from(((ConversationsState) obj).getConversation().getParticipants()).filter(NotLeftFilter.INSTANCE).toList();
    }
}
