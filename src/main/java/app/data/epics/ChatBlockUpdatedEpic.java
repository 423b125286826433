/*
 * Hands each CHAT_BLOCK_UPDATED action, together with the store, to
 * ChatBlocks.Epics.handleBlockUpdated and emits what that returns.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import java.util.Objects;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class ChatBlockUpdatedEpic implements GlobalAppEpic {
    public final ChatBlocks.Epics epics;

    public ChatBlockUpdatedEpic(ChatBlocks.Epics epics) {
        this.epics = epics;
    }

    @Override
    public Observable run(Observable action, Store store) {
        // Missing epics fail here with NullPointerException when the epic starts.
        Objects.requireNonNull(epics);
        // With switchMap a new block update unsubscribes from the previous handler's stream, so
        // only the latest update's actions are emitted.
        return action.filter(Epics.ofType("CHAT_BLOCK_UPDATED"))
                .switchMap(a -> epics.handleBlockUpdated(store, (Action) a));
    }
}
