package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.PaginatedListResponse
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The open chat's actions; ChatEpics sends the requests, ChatReducer records their outcome.
 */
@ActionCreator
interface ChatActions {

    @ActionCreator.Action("CHAT_LOAD_NEW")
    fun loadNew(): Action

    @ActionCreator.Action("CHAT_NEW_LOADED")
    fun newLoaded(response: PaginatedListResponse<Message>): Action

    @ActionCreator.Action("CHAT_LOAD_OLD")
    fun loadOld(): Action

    @ActionCreator.Action("CHAT_OLD_LOADED")
    fun oldLoaded(response: PaginatedListResponse<Message>): Action

    /**
     * A limit of -1 asks for no target page.
     */
    @ActionCreator.Action("CHAT_RELOAD")
    fun reload(unreadMessagesLimit: Int, messageTypes: List<String>): Action

    @ActionCreator.Action("CHAT_RELOADED")
    fun reloaded(response: PaginatedListResponse<Message>): Action

    /**
     * Opens the chat of the conversation with what the chat list holds of it.
     */
    @ActionCreator.Action("CHAT_RESTORE")
    fun restore(conversationId: String): Action

    @ActionCreator.Action("CHAT_RESTORED")
    fun restored(state: ChatState): Action

    @ActionCreator.Action("CHAT_SEND_MESSAGE")
    fun send(message: TextMessage): Action

    @ActionCreator.Action("CHAT_MESSAGE_UPDATED")
    fun messageUpdated(message: TextMessage): Action

    @ActionCreator.Action("CHAT_READ_MESSAGE")
    fun read(message: Message): Action

    @ActionCreator.Action("CHAT_MESSAGE_READ")
    fun notifyRead(message: Message): Action

    @ActionCreator.Action("CHAT_REMOVE_MESSAGE")
    fun remove(message: TextMessage): Action
}
