/*
 * Keeps the profiles on the user's chat blacklist and, per conversation, the blocked profiles the
 * user chose to keep talking to. Both are held in persistent dexx collections whose put returns a
 * new map. The reducer restores the per-conversation choices from the Persister and takes the
 * blacklist and the choices from server and epic actions. It also toggles one profile on
 * CHAT_BLOCK_UPDATED. The Epics helpers read this state to drop a newly blocked profile from every
 * conversation's ignore list and to build a conversation's list of blocked participants.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.IndexedLists;
import com.github.andrewoma.dexx.collection.List;
import com.github.andrewoma.dexx.collection.Map;
import com.github.andrewoma.dexx.collection.Maps;
import com.github.andrewoma.dexx.collection.Pair;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.Store;
import com.yheriatovych.reductor.annotations.ActionCreator;

import java.util.ArrayList;

import rx.Observable;

/**
 * Who is blocked in the user's chats: the profiles on the user's blacklist, and per conversation
 * the blocked profiles that the user chose to go on talking to there.
 */
public final class ChatBlocks {

    public static final BlocksActions actions = Actions.from(BlocksActions.class);

    private ChatBlocks() {
    }

    @ActionCreator
    public interface BlocksActions {
        /**
         * Adds the profile to the blacklist on the server (ChatBlockEpic).
         */
        @ActionCreator.Action("CHAT_BLOCK")
        Action block(String profileId);

        @ActionCreator.Action("CHAT_UNBLOCK")
        Action unblock(String profileId);

        /**
         * Whether the profile is blocked now that the server answered.
         */
        @ActionCreator.Action("CHAT_BLOCK_UPDATED")
        Action updated(String profileId, boolean blocked);

        /**
         * Fetches the blacklist again (ChatBlacklistEpic).
         */
        @ActionCreator.Action("CHAT_BLACKLIST_UPDATE")
        Action updateBlacklist(String conversationId);

        @ActionCreator.Action("CHAT_BLACKLIST_UPDATED")
        Action blacklistUpdated(List<String> blockedParticipantIds);

        /**
         * The user goes on talking to the blocked participants of the conversation.
         */
        @ActionCreator.Action("IGNORE_BLOCKED_PROFILES")
        Action ignoreBlockedProfiles(String conversationId);

        @ActionCreator.Action("IGNORE_BLOCKED_PROFILES_UPDATED")
        Action ignoredBlockedProfilesUpdated(Map<String, ConversationBlocksInfo> conversationBlocks);
    }

    /**
     * The blocked participants of one conversation that the user has chosen to go on talking to,
     * kept between runs.
     */
    public static final class ConversationBlocksInfo {
        /**
         * This is a plain mutable java.util.List, so the handlers below build a new info rather
         * than changing one already held in the state.
         */
        public java.util.List<String> ignoredProfiles = new ArrayList<>();

        public java.util.List<String> ignoredProfiles() {
            return ignoredProfiles;
        }
    }

    public static final class State {
        private final List<String> blockedParticipantIds;
        private final Map<String, ConversationBlocksInfo> conversationBlocks;

        State(List<String> blockedParticipantIds, Map<String, ConversationBlocksInfo> conversationBlocks) {
            this.blockedParticipantIds = blockedParticipantIds;
            this.conversationBlocks = conversationBlocks;
        }

        public List<String> blockedParticipantIds() {
            return blockedParticipantIds;
        }

        public Map<String, ConversationBlocksInfo> conversationBlocks() {
            return conversationBlocks;
        }
    }

    public static final class BlocksReducer implements Reducer<State> {
        @SuppressWarnings("unchecked")
        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                // The first state is an empty blacklist with no per-conversation choices.
                state = new State(IndexedLists.of(), Maps.of());
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    // Only the per-conversation choices are saved, and the blacklist in the
                    // current state is kept as it is.
                    java.util.Map<String, ConversationBlocksInfo> saved =
                            ((Persister) action.values[0]).load(StorageKeys.BLOCKS);
                    if (saved == null) {
                        return state;
                    }
                    // The loaded java.util.Map is copied entry by entry into a dexx Map, and each
                    // put returns a new map.
                    Map<String, ConversationBlocksInfo> blocks = Maps.of();
                    for (java.util.Map.Entry<String, ConversationBlocksInfo> entry : saved.entrySet()) {
                        blocks = blocks.put(entry.getKey(), entry.getValue());
                    }
                    return new State(state.blockedParticipantIds, blocks);
                }
                case "META_ACTION_CLEAR":
                    return new State(IndexedLists.of(), Maps.of());
                case "CHAT_BLACKLIST_UPDATED":
                    // The server's blacklist replaces the local one, and the conversation choices
                    // are kept.
                    return new State((List<String>) action.values[0], state.conversationBlocks);
                case "IGNORE_BLOCKED_PROFILES_UPDATED":
                    // The whole map is replaced, since handleBlockUpdated sends a full updated
                    // map.
                    return new State(state.blockedParticipantIds, (Map<String, ConversationBlocksInfo>) action.values[0]);
                case "CHAT_BLOCK_UPDATED": {
                    String profileId = (String) action.values[0];
                    // The id is removed first and added back only when blocked, so this action
                    // adds no duplicate. Blocking moves the id to the end, and unblocking drops
                    // it. An unblock for an id not in the list changes nothing.
                    java.util.List<String> ids = new ArrayList<>(state.blockedParticipantIds.asList());
                    ids.remove(profileId);
                    if ((Boolean) action.values[1]) {
                        ids.add(profileId);
                    }
                    return new State(IndexedLists.copyOf(ids), state.conversationBlocks);
                }
                default:
                    return state;
            }
        }
    }

    /**
     * What the block epics do with the state.
     */
    public static final class Epics {

        /**
         * A profile that the user blocks again is no longer talked to in any conversation.
         */
        public Observable<Action> handleBlockUpdated(Store<GlobalAppState> store, Action action) {
            String profileId = (String) action.values[0];
            boolean blocked = (Boolean) action.values[1];
            Map<String, ConversationBlocksInfo> blocks = store.getState().chatBlocksState().conversationBlocks();
            Map<String, ConversationBlocksInfo> updated = blocks;
            // This only applies when blocked. For each conversation whose ignore list holds the
            // profile, a copy without it replaces the entry. An unblock changes nothing.
            for (Pair<String, ConversationBlocksInfo> entry : blocks) {
                if (blocked && entry.component2().ignoredProfiles.contains(profileId)) {
                    ConversationBlocksInfo info = new ConversationBlocksInfo();
                    info.ignoredProfiles.addAll(entry.component2().ignoredProfiles);
                    info.ignoredProfiles.remove(profileId);
                    updated = updated.put(entry.component1(), info);
                }
            }
            // The reference comparison shows whether any put ran, so an action is emitted only
            // when some list changed. If the profile is in no ignore list, nothing is emitted.
            return updated == blocks ? Observable.empty() : Observable.just(actions.ignoredBlockedProfilesUpdated(updated));
        }

        /**
         * The blocked participants of the conversation, which the user will now go on talking to.
         */
        public Observable<ConversationBlocksInfo> blockConversation(State state, Conversation conversation) {
            ConversationBlocksInfo info = new ConversationBlocksInfo();
            for (ChatParticipant participant : conversation.getParticipants()) {
                // Each participant whose id is on the blacklist goes into the new info. For
                // participants a, b and c with b and c blocked, ignoredProfiles is [b, c].
                if (state.blockedParticipantIds.asList().contains(participant.getId())) {
                    info.ignoredProfiles.add(participant.getId());
                }
            }
            // The info is only returned, and storing it in the conversation map is left to the
            // caller.
            return Observable.just(info);
        }
    }
}
