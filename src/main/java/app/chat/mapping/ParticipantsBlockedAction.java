/*
 * Applied to a chat blocks view, it reports that the stored participants were blocked. The list
 * reference is passed on as it is held.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.ChatBlocksPresenter;

import java.util.List;

import rx.functions.Action1;

public final class ParticipantsBlockedAction implements Action1 {
    public final List participants;

    public ParticipantsBlockedAction(List participants) {
        this.participants = participants;
    }

    public final void call(Object obj) {
        ((ChatBlocksPresenter.View) obj).onParticipantsBlocked(this.participants);
    }
}
