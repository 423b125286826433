/*
 * Builds the action that stores new block info for one conversation inside the chat-block state
 * captured at construction.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class ConversationBlocksUpdater implements Func1<ChatBlocks.ConversationBlocksInfo, Action> {
    public final ChatBlocks.State state;
    public final String conversationId;

    public ConversationBlocksUpdater(ChatBlocks.State state, String conversationId) {
        this.state = state;
        this.conversationId = conversationId;
    }

    @Override
    public Action call(ChatBlocks.ConversationBlocksInfo info) {
        // Putting info under conversationId replaces any earlier entry for that conversation and
        // keeps the entries of the others; the whole resulting map goes into the action.
        return ChatBlocks.actions.ignoredBlockedProfilesUpdated(state.conversationBlocks().put(conversationId, info));
    }
}
