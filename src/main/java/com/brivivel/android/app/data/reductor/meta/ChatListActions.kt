package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.ChatState
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The chats that every stage shares: the copy of each chat and the one that is open.
 */
@ActionCreator
interface ChatListActions {

    @ActionCreator.Action("CHAT_LIST_MARK_ACTIVE")
    fun markActive(conversationId: String): Action

    @ActionCreator.Action("CHAT_LIST_CLEAR_ACTIVE")
    fun clearActiveMark(): Action

    @ActionCreator.Action("CHAT_LIST_UPDATE")
    fun update(chatState: ChatState): Action
}
