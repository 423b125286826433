/*
 * Drives the channel list. The view asks for paging, refresh, mute and leave, and hears of status
 * changes, full invalidation or a diff of the list.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.channels.ChannelListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.android.app.data.reductor.ChannelListStatus
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.Presenter

/**
 * The public channels of the event: joined and available ones, with mute and leave.
 */
interface ChannelListPresenter : Presenter<ChannelListPresenter.View> {
    fun leave(conversation: Conversation)
    fun loadMore()
    fun refresh()
    fun switchMute(conversation: Conversation)
    /**
     * The view passes in the items it shows now. The changes reach it as a diff evaluator in
     * onChannelsUpdated.
     */
    fun updateChannels(oldItems: List<ChannelListItem>)

    interface View {
        fun onStateChanged(status: ChannelListStatus)
        fun onChannelsUpdated(diffEvaluator: ChannelListDiffEvaluator)
        fun onInvalidateChannels()
    }
}
