/*
 * Declares the channel-list action creators: each method is tied by its annotation to one type
 * string from the companion object, and its arguments become that action's payload.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.Conversation
import com.yheriatovych.reductor.Action

import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * Tornezo generates the implementation, and each call yields an Action of the annotated type
 * carrying its arguments.
 */
@ActionCreator
interface ChannelListActions {
    /**
     * These are compile-time constants because annotation arguments must be constants; every type
     * shares the CHANNEL_LIST prefix.
     */
    companion object {
        const val RELOAD = "CHANNEL_LIST_RELOAD"
        const val LOAD_MORE = "CHANNEL_LIST_LOAD_MORE"
        const val UPDATE_STATUS = "CHANNEL_LIST_UPDATE_STATUS"
        const val LIST_UPDATED = "CHANNEL_LIST_UPDATED"
        const val UNREAD_COUNT_UPDATED = "CHANNEL_LIST_UNREAD_COUNT_UPDATED"
    }

    @ActionCreator.Action(RELOAD)
    fun reload(): Action

    @ActionCreator.Action(LOAD_MORE)
    fun loadMore(): Action

    @ActionCreator.Action(UPDATE_STATUS)
    fun updateStatus(status: ChannelListStatus): Action

    /**
     * nextCursor is nullable, so a list update can carry conversations with no cursor beside
     * hasNext.
     */
    @ActionCreator.Action(LIST_UPDATED)
    fun onListUpdated(conversations: List<Conversation>, hasNext: Boolean, nextCursor: String?): Action

    @ActionCreator.Action(UNREAD_COUNT_UPDATED)
    fun onUnreadCountUpdated(unreadCount: Int): Action
}
