package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.Conversation
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer

/**
 * The event's public channels as far as they are loaded, the cursor of the next page and the
 * count of their unread messages.
 */
data class ChannelListState(
        val conversations: List<Conversation> = emptyList(),
        val hasNext: Boolean = false,
        val nextCursor: String? = null,
        val unreadCount: Int = 0,
        val status: ChannelListStatus = ChannelListStatus.IDLE
) {
    /**
     * No channel is loaded.
     */
    fun isEmpty(): Boolean = conversations.isEmpty()

    companion object {
        /**
         * Reduces ChannelListActions as the conversation list reduces its own.
         */
        @JvmStatic
        fun createReducer(): Reducer<ChannelListState> = Reducer { state: ChannelListState?, action: Action ->
            val s = state ?: ChannelListState()
            when (action.type) {
                ChannelListActions.RELOAD -> s.copy(status = ChannelListStatus.RELOADING)
                ChannelListActions.LOAD_MORE -> if (s.hasNext) s.copy(status = ChannelListStatus.LOADING) else s
                ChannelListActions.UPDATE_STATUS -> s.copy(status = action.getValue(0))
                ChannelListActions.LIST_UPDATED -> {
                    val hasNext: Boolean = action.getValue(1)
                    s.copy(conversations = action.getValue(0), hasNext = hasNext,
                            nextCursor = if (hasNext) action.getValue(2) else null, status = ChannelListStatus.IDLE)
                }
                ChannelListActions.UNREAD_COUNT_UPDATED -> s.copy(unreadCount = action.getValue<Int>(0).coerceAtLeast(0))
                "META_ACTION_CLEAR" -> ChannelListState()
                else -> s
            }
        }
    }
}
