/*
 * Declares the conversation list action type strings and a Reductor @ActionCreator interface. Each
 * method builds an action of one of these types that carries the method's arguments.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.chat.Conversation
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface ConversationListActions {

    companion object {

        const val RELOAD = "CONVERSATION_LIST_RELOAD"

        const val LOAD_MORE = "CONVERSATION_LIST_LOAD_MORE"

        const val LIST_UPDATED = "CONVERSATION_LIST_UPDATED"

        const val UPDATE_STATUS = "CONVERSATION_LIST_UPDATE_STATUS"

        const val UNREAD_COUNT_UPDATED = "CONVERSATION_LIST_UNREAD_COUNT_UPDATED"
    }

    @ActionCreator.Action(RELOAD)
    fun reload(): Action

    /**
     * The reducer keeps nextCursor only when hasNext is true.
     */
    @ActionCreator.Action(LIST_UPDATED)
    fun onListUpdated(
        conversations: List<Conversation>,
        hasNext: Boolean,
        nextCursor: String?
    ): Action

    /**
     * The reducer ignores this action when state.hasNext is false.
     */
    @ActionCreator.Action(LOAD_MORE)
    fun loadMore(): Action

    @ActionCreator.Action(UPDATE_STATUS)
    fun updateStatus(status: ConversationListStatus): Action

    /**
     * The reducer clamps negative counts to zero.
     */
    @ActionCreator.Action(UNREAD_COUNT_UPDATED)
    fun onUnreadCountUpdated(unreadCount: Int): Action
}
