/*
 * Presents the chat conversation list by wiring provider flows to the view and forwarding user
 * actions to the providers. On attach it starts three flows: one pushes messaging state, built
 * from profile and permission updates, another pushes list status changes, and a third signals
 * when the conversation list changes. updateConversations diffs old items supplied by the caller
 * against a fresh list from createConversationList, off the main thread. Mute, clear, leave,
 * load-more, refresh and messaging requests go to the providers, and some of them log analytics
 * first.
 */
package com.brivivel.android.app.mvp.chat

import android.app.NotificationManager
import android.content.Context

import com.brivivel.android.app.adapters.chat.conversations.ConversationListDiffEvaluator
import com.brivivel.android.app.adapters.chat.conversations.ConversationListItem
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.mvp.chat.ConversationListPresenter.View
import com.brivivel.android.app.providers.datasets.ConversationListProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.ConversationHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class ConversationListPresenterImpl
constructor(context: Context,
            @EventId private val eventId: String?,
            private val userProfileProvider: UserProfileProvider,
            private val metadataHelper: AppMetadataHelper,
            private val conversationListProvider: ConversationListProvider,
            private val conversationProvider: ConversationProvider)
    : BasePresenterKt<ConversationListPresenter.View>(), ConversationListPresenter {

    // Used only by clear, to cancel the notification posted for a conversation.
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun onAttach() {
        val profileUpdates = userProfileProvider.profileUpdatesFlow()
                .map {
                    it.profile()
                }

        // skip permission states that are still being updated
        val permissionUpdates = conversationListProvider.permissionsUpdatesFlow()
                .filter {
                    it.updating.not()
                }

        val conversationListState = conversationListProvider.conversationListUpdatesFlow()

        // combine emits only after both flows have emitted at least once, then on each later
        // emission from either. The profile value is ignored, so profile updates only retrigger
        // the messaging state computation.
        launchWithView(
                profileUpdates
                        .combine(permissionUpdates) { _, permissionsState ->
                            permissionsState.toMessagingState(userProfileProvider, metadataHelper, eventId)
                        }
        ) { view: View, messagingState ->
            view.onMessagingStateUpdated(messagingState)
        }

        // distinctUntilChanged keeps repeated emissions with an equal status from reaching the
        // view.
        launchWithView(conversationListState.map { it.status }.distinctUntilChanged()) { view: View, state ->
            view.onStateChanged(state)
        }

        // The emitted conversations are ignored. The view only gets an invalidation signal, and
        // the new content is built later by createConversationList.
        launchWithView(conversationListState.map { it.conversations }.distinctUntilChanged()){ view, _ ->
            view.onInvalidateConversations()
        }
    }

    override fun switchMute(conversation: Conversation) {
        // The log names the action about to happen: a muted conversation is being unmuted.
        if (conversation.muted) {
            Logbook.logChatUnmute("private_messages")
        } else {
            Logbook.logChatMute("private_messages")
        }

        conversationProvider.switchMute(conversation)
    }

    override fun clear(conversation: Conversation) {
        Logbook.logChatDeleteConversation()

        conversationProvider.clear(conversation)

        // Cancels by tag and id together, with the conversation id as tag and 99 as id. A
        // notification posted under a different tag or id stays visible.
        notificationManager.cancel(conversation.id, 99)
    }

    override fun leave(conversation: Conversation) {
        conversationProvider.leave(conversation)
    }

    override fun enableMessaging() {
        userProfileProvider.enableMessaging(true)
    }

    override fun loadMore() {
        conversationListProvider.loadMore()
    }

    override fun refresh() {
        // Reloads both the list and the permissions. Permission states still flagged as updating
        // are filtered out in onAttach, so only the settled state reaches the view.
        conversationListProvider.reload()
        conversationListProvider.reloadPermissions()
    }

    override fun updateConversations(oldItems: List<ConversationListItem>) {
        launch{
            // The diff runs on Dispatchers.Default to keep it off the calling thread. The new list
            // reflects provider state at the time the diff runs.
            val diffResult = withContext(Dispatchers.Default){
                ConversationListDiffEvaluator(oldItems, createConversationList())
                        .apply { calculate() }
            }

            // If the view has detached meanwhile, the diff result is dropped.
            view?.onConversationsUpdated(diffResult)
        }
    }

    override fun openConversation(conversation: Conversation) {
        // isExternal is true whenever the conversation's event id differs from this presenter's
        // eventId, which includes the case where eventId is null.
        view?.onOpenConversation(conversation,isExternal = conversation.event.id != eventId)
    }

    // Example: three loaded conversations with hasNext true give four items, with a ProgressItem
    // last as a load-more placeholder.
    fun createConversationList(): List<ConversationListItem> {
        val conversationState = conversationListProvider.state
        val profile = userProfileProvider.profile()
        val items: MutableList<ConversationListItem> = mutableListOf()
        items += conversationState.conversations
                .map {
                    ConversationListItem.ConversationItem(ConversationHelper(it, profile))
                }
        if (conversationState.hasNext) {
            items += ConversationListItem.ProgressItem()
        }
        return items
    }
}
