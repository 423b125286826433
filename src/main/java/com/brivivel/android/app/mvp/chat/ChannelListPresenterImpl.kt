/*
 * Feeds a channel list provider's update stream to a view and keeps the shown list in step with
 * it. Status and conversation changes are each deduplicated; a conversation change only tells the
 * view to invalidate. The view's current items arrive through updateChannels and are diffed on the
 * Default dispatcher against a list recomposed from the provider's latest state. onAttach must run
 * before updateChannels or detachView, because it creates the lateinit channel. User actions go
 * straight to the conversation or channel list provider.
 */
package com.brivivel.android.app.mvp.chat

import android.content.Context
import com.brivivel.android.app.adapters.chat.channels.ChannelListComposer
import com.brivivel.android.app.adapters.chat.channels.ChannelListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ChannelListProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class ChannelListPresenterImpl(

        private val context: Context,
        private val userProfileProvider: UserProfileProvider,
        private val channelListProvider: ChannelListProvider,
        private val conversationProvider: ConversationProvider

) : BasePresenterKt<ChannelListPresenter.View>(), ChannelListPresenter {

    // Receives the items currently shown; each one is diffed against a freshly composed list.
    private lateinit var updatesChannel: Channel<List<ChannelListItem>>

    override fun onAttach() {
        // A new channel is made on each attach because consumeAsFlow can be collected only once.
        // mapLatest cancels a diff still running when newer items arrive, so only the newest
        // request reaches the view.
        val channel = Channel<List<ChannelListItem>>()
        channel.consumeAsFlow()
                .mapLatest { it.diffWith(createChannelList()) }
                .flowOn(Dispatchers.Default)
                .launchWithView { view, diff -> view.onChannelsUpdated(diff) }
        updatesChannel = channel

        val flow = channelListProvider.channelListUpdatesFlow()
        flow
                .map { it.status }
                .distinctUntilChanged()
                .launchWithView { view, state -> view.onStateChanged(state) }

        // The conversations themselves are dropped here; the view gets only a signal, and the diff
        // comes later through updateChannels.
        flow
                .map { it.conversations }
                .distinctUntilChanged()
                .launchWithView { view, _ -> view.onInvalidateChannels() }
    }

    override fun detachView() {
        // Closing the channel ends the consumeAsFlow collection started in onAttach.
        updatesChannel.close()
        super.detachView()
    }

    override fun leave(conversation: Conversation) {
        conversationProvider.leave(conversation)
    }

    override fun loadMore() {
        channelListProvider.loadMore()
    }

    override fun refresh() {
        channelListProvider.reload()
    }

    override fun switchMute(conversation: Conversation) {
        conversationProvider.switchMute(conversation)
    }

    override fun updateChannels(oldItems: List<ChannelListItem>) {
        launch { updatesChannel.safeOffer(oldItems) }
    }

    internal fun createChannelList(): List<ChannelListItem> {
        // State is read when the diff runs, not when the invalidation fired, so the newest
        // conversations and hasNext are used.
        val state = channelListProvider.state
        val composer = ChannelListComposer(userProfileProvider.profile(), state.conversations, context)
        composer.hasNext = state.hasNext
        return composer.compose()
    }

    internal fun List<ChannelListItem>.diffWith(
            newChannels: List<ChannelListItem>
    ): ChannelListDiffEvaluator {
        val diffEvaluator = ChannelListDiffEvaluator(this, newChannels)
        // The evaluator is computed here, on the Default dispatcher, so the view receives a
        // finished result.
        diffEvaluator.calculate()
        return diffEvaluator
    }
}
