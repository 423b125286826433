/*
 * Reduces one conversation's message list and view flags. Paging takes two steps: loadNew and
 * loadOld set a loading flag only when more pages and a non-empty cursor exist, and onNewLoaded
 * and onOldLoaded accept a response only while that flag is set. reload raises a reloading flag
 * that onReloaded clears, after it has either merged the response into the current list or rebuilt
 * the state around it. Send, update, read and remove actions change messages only when the
 * message's conversationId matches the state's.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.isCreated
import com.brivivel.android.app.model.chat.messages.isEdited
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.yheriatovych.reductor.Reducer

@Suppress("unused", "UNUSED_PARAMETER")
abstract class ChatReducer : Reducer<ChatState> {

    /**
     * A null or empty newCursor leaves the state unchanged even when hasNew is true, so no loading
     * flag is left waiting for a response.
     */
    fun loadNew(state: ChatState): ChatState = state.run {
        when {
            hasNew && !newCursor.isNullOrEmpty() -> {
                val newViewState = viewState.copy(
                        loadingNew = true
                )
                copy(
                        viewState = newViewState
                )
            }
            else -> state
        }
    }

    fun loadOld(state: ChatState): ChatState = state.run {
        when {
            hasOld && !oldCursor.isNullOrEmpty() -> {
                val newViewState = viewState.copy(
                        loadingOld = true
                )
                copy(
                        viewState = newViewState
                )
            }
            else -> {
                state
            }
        }
    }

    fun onNewLoaded(
            state: ChatState,
            response: PaginatedListResponse<Message>
    ): ChatState {
        // Drops a response with no pending loadNew, such as a second response to the same request,
        // because the first accepted one clears the flag.
        if (!state.viewState.loadingNew) {
            return state
        }
        val newMessages = merge(
                state.messages,
                response.items
        )
        // Unread info is recomputed from the merged list, and loadingNew is then cleared on that
        // result.
        val newViewState = response
                .let {
                    state.viewState.updateUnreadMessagesInfo(
                            newMessages
                    ).copy(loadingNew = false)
                }
        // The response's hasPrev and prevPageCursor overwrite the stored values, while the
        // next-page fields are left as they were.
        return state.copy(
                viewState = newViewState,
                messages = newMessages,
                hasPrev = response.hasPrev,
                prevPageCursor = response.prevPageCursor
        )
    }

    /**
     * Mirrors onNewLoaded for the other direction, but it stores hasNext and nextPageCursor and
     * does not recompute unread info.
     */
    fun onOldLoaded(
            state: ChatState,
            response: PaginatedListResponse<Message>
    ): ChatState {
        if (!state.viewState.loadingOld) {
            return state
        }
        val newState = response
                .let {
                    val messages = it.items

                    state.copy(
                            viewState = state.viewState
                                    .copy(loadingOld = false),
                            messages = merge(state.messages, messages),
                            hasNext = it.hasNext,
                            nextPageCursor = it.nextPageCursor
                    )
                }
        return newState
    }

    fun reload(
            state: ChatState,
            unreadMessageLimit: Int,
            messageTypes: List<String>
    ): ChatState {
        // Only the reloading flag changes here, and onReloaded clears it.
        return state.copy(
                viewState = state.viewState.copy(reloading = true)
        )
    }

    fun onReloaded(
            state: ChatState,
            response: PaginatedListResponse<Message>
    ): ChatState {
        // When isMergeableWith accepts the response, it is merged into the current messages;
        // otherwise the state is rebuilt from the response.
        val newState = when {
            isMergeableWith(state, response.items) -> {
                val newMessages = merge(
                        state.messages,
                        response.items
                )
                state.copy(
                        messages = newMessages,
                        hasPrev = response.hasPrev,
                        prevPageCursor = response.prevPageCursor
                )
            }
            else -> {
                // The result of findUndelivered is merged with the response, so those messages
                // survive the rebuild.
                val undeliveredMessages = state.messages.findUndelivered()

                val newMessages = merge(
                        undeliveredMessages,
                        response.items
                )

                // Fields not passed here, including viewState, take their defaults; only the
                // conversationId carries over.
                ChatState(
                        state.conversationId,
                        newMessages,
                        response.hasPrev,
                        response.prevPageCursor,
                        response.hasNext,
                        response.nextPageCursor
                )
            }
        }
        // An existing newMessagesAfterId is kept, and only a null one is filled from
        // findLastReadMessageId, so a merge keeps the marker in place.
        val viewState = newState.viewState.updateUnreadMessagesInfo(newState.messages)
                .copy(
                        reloading = false,
                        newMessagesAfterId = newState.viewState.newMessagesAfterId
                                ?: newState.messages.findLastReadMessageId()
                )
        return newState.copy(viewState = viewState)
    }

    /**
     * For example, a live state for conversation A paired with a restored state for A keeps the
     * live one; a restored state for B replaces it.
     */
    fun onRestored(
            state: ChatState,
            restoredState: ChatState
    ): ChatState {
        return when {
            state.conversationId != restoredState.conversationId -> restoredState
            else -> state
        }
    }

    fun sendMessage(
            state: ChatState,
            message: TextMessage
    ): ChatState = state
            .let {
                if (!it.isConversationMatch(message)) {
                    it
                } else {
                    // The stored copy is marked as being sent until the server answers.
                    val inProgress = message.copy(
                            state = "internal-sending"
                    )
                    // A created message is inserted as a new entry; any other state goes through
                    // insertOrUpdate, so an existing entry can be replaced.
                    val messages = when {
                        message.isCreated -> it.messages.insert(inProgress)
                        else -> it.messages.insertOrUpdate(inProgress)
                    }
                    it.copy(messages = messages)
                }
            }

    fun messageUpdated(
            state: ChatState,
            message: TextMessage
    ): ChatState {
        // Analytics runs before the conversation check, so it logs results for any conversation,
        // while edits are never logged.
        if (!message.isEdited) {
            when {
                message.isFailed -> Logbook.logChatSendMessageFailed()
                else -> Logbook.logChatSendMessageSuccess()
            }
        }
        if (!state.isConversationMatch(message)) {
            return state
        }
        // The server's version replaces the internal-sending copy stored by sendMessage.
        return state.copy(messages = state.messages.insertOrUpdate(message))
    }

    fun onMessageRead(
            state: ChatState,
            message: Message
    ): ChatState {
        if (!state.isConversationMatch(message)) {
            return state
        }
        val newMessages = state.messages.update(
                message
        )
        // An unseen message recomputes unread info only when it is the one recorded as newReadId;
        // a seen message just becomes the new newReadId.
        val newViewState = when {
            !message.seen -> {
                when {
                    message.id == state.viewState.newReadId -> {
                        state.viewState.updateUnreadMessagesInfo(
                                newMessages,
                                true
                        )
                    }
                    else -> {
                        state.viewState
                    }
                }
            }
            else -> {
                val newReadId = message.id
                state.viewState.copy(newReadId = newReadId)
            }
        }
        return state.copy(
                messages = newMessages,
                viewState = newViewState
        )
    }

    fun readMessage(
            state: ChatState,
            message: Message
    ): ChatState {
        if (!state.isConversationMatch(message)) {
            return state
        }
        // Messages already seen leave the state unchanged, which avoids a redundant recompute.
        if (message.seen) {
            return state
        }
        // The stored copy is marked seen before the list is updated, so the unread recompute below
        // counts it as read.
        val newMessages = message
                .withSeen(true)
                .let {
                    state.messages.update(it)
                }
        val newViewState = state.viewState
                .updateUnreadMessagesInfo(
                        newMessages,
                        true
                )
        return state.copy(
                messages = newMessages,
                viewState = newViewState
        )
    }

    fun removeMessage(
            state: ChatState,
            message: TextMessage
    ): ChatState {
        if (!state.isConversationMatch(message)) {
            return state
        }
        // A failed message with an empty id is removed by tag; in every other case the entry is
        // updated with the message instead of being dropped.
        val newMessages = when {
            message.id.isEmpty() && message.isFailed -> state.messages.removeByTag(
                    message
            )
            else -> state.messages.update(
                    message
            )
        }
        return state.copy(messages = newMessages)
    }

    companion object {

        @JvmStatic
        fun initialState(): ChatState {
            return ChatState()
        }

        @JvmStatic
        fun create(): ChatReducer {
            return ChatReducerImpl()
        }

    }

    /**
     * Guard shared by the message actions: they compare conversation ids by equality and return
     * the state untouched on a mismatch.
     */
    private fun ChatState.isConversationMatch(message: Message): Boolean {
        return conversationId == message.conversationId
    }

}
