/*
 * Keeps chat participants who have not left and whose id is in a given list.
 */
package app.data.epics;

import com.brivivel.android.app.model.chat.ChatParticipant;
import com.github.andrewoma.dexx.collection.List;

import rx.functions.Func1;

public final class ParticipantNotLeftFilter implements Func1<ChatParticipant, Boolean> {
    public final List<String> ids;

    public ParticipantNotLeftFilter(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public Boolean call(ChatParticipant p) {
        // A null state counts as not left, so state "active" with id "a" and ids [a, b] passes,
        // while state "left" never passes.
        return !"left".equals(p.getState())
                && ids.indexOf(p.getId()) != -1;
    }
}
