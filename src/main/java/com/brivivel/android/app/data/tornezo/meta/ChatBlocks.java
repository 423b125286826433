package com.brivivel.android.app.data.tornezo.meta;

import java.util.List;

/**
 * Who is blocked in the user's chats.
 */
public final class ChatBlocks {

    private ChatBlocks() {
    }

    /**
     * The participants of one conversation that the user has blocked, kept between runs.
     */
    public static final class ConversationBlocksInfo {
        public List<String> blockedParticipantIds;
    }
}
