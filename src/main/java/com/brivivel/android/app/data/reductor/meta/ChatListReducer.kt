/*
 * Reduces chat list state. It marks or clears the active conversation, inserts single chats, and
 * rebuilds chats from persisted messages. Each method takes the current state and returns a new
 * one. create returns the ChatListReducerImpl subclass.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.ChatState
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isSending
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Reducer

abstract class ChatListReducer : Reducer<ChatListState> {

    // Text messages that were still being sent are restored as failed
    private fun List<Message>.mapUnsentToFailed(): List<Message> {
        return map { message ->
            if (message is TextMessage && message.isSending) {
                // A message saved while still sending cannot be in flight once loaded, so it gets
                // state "internal-failed"; every other message is kept as is.
                message.copy(state = "internal-failed")
            } else {
                message
            }
        }
    }

    fun markActive(state: ChatListState, conversationId: String): ChatListState {
        return state.copy(activeConversationId = conversationId)
    }

    fun clearActive(state: ChatListState): ChatListState {
        return state.copy(activeConversationId = null)
    }

    fun rehydrate(
        state: ChatListState,
        persister: Persister
    ): ChatListState {
        // The loaded map is keyed by conversation id.
        val rehydrated = persister.load<Map<String, List<Message>>>(StorageKeys.MESSAGES)
        if (rehydrated != null) {
            // A new state is built rather than copied. Chats already in state are dropped and
            // activeConversationId becomes null. For example, active "a" with chats {a}, loading
            // {b}, gives chats {b} and no active chat.
            return ChatListState(
                chats = rehydrated
                    .mapValues { (conversationId, messages) ->
                        ChatState(conversationId, messages.mapUnsentToFailed())
                    }
            )
        }
        // When nothing is persisted, the state is kept unchanged.
        return state
    }

    fun update(state: ChatListState, chatState: ChatState): ChatListState {
        return state.copy(
            chats = state
                .chats
                .toMutableMap()
                .apply {
                    // This inserts the chat or replaces the one with the same conversationId,
                    // working on a copy so the previous state's map is untouched.
                    this[chatState.conversationId] = chatState
                }
        )
    }

    companion object {

        @JvmStatic
        fun initialState(): ChatListState {
            return ChatListState()
        }

        @JvmStatic
        fun create(): ChatListReducer {
            return ChatListReducerImpl()
        }
    }
}
