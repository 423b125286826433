/*
 * Takes a profile id from the action's first value and finds the store's conversations that
 * ConversationIdFilter matches. It asks ChatBlocks.Epics to block each one and maps every result
 * through ConversationBlocksUpdater. The chat blocks state is read once when the action arrives,
 * and that same snapshot goes to every block call and update.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

public final class ChatBlocksMapper implements Func1 {
    public final ChatBlocks.Epics epics;
    public final Store store;

    @Override
    public Object call(Object o) {
        Action action = (Action) o;
        Objects.requireNonNull(epics);
        String profileId = (String) action.values[0];
        ChatBlocks.State state = ((GlobalAppState) store.getState()).chatBlocksState();
        return Observable.from(((GlobalAppState) store.getState()).conversationListState().getConversations())
                .filter(new ConversationIdFilter(profileId))
                .flatMap(conversation -> epics.blockConversation(state, conversation))
                .map(new ConversationBlocksUpdater(state, profileId));
    }

    public ChatBlocksMapper(ChatBlocks.Epics epics, Store store) {
        this.epics = epics;
        this.store = store;
    }
}
