/*
 * Presenter for a group chat details screen: it keeps a ConversationHelper for the conversation on
 * screen, builds the detail items from participant, profile and permission state, and relays user
 * actions to the providers. attachView must run first, because conversationHelper is lateinit and
 * every method reads it. onViewAttached then selects the conversation, pushes an initial list and
 * starts flow collectors through launchWithView. These collectors replace conversationHelper or
 * just signal the view with onUpdateChatDetails. The actual diff is built in updateChatDetailsList
 * from the items the view passes in.
 */
package com.brivivel.android.app.mvp.chat

import android.net.Uri

import com.brivivel.android.app.adapters.chat.details.ChatDetailsComposer
import com.brivivel.android.app.adapters.chat.details.ChatDetailsDiffEvaluator
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.data.reductor.ConversationStatus
import com.brivivel.android.app.data.reductor.ConversationsState
import com.brivivel.android.app.data.reductor.ParticipantListState
import com.brivivel.android.app.data.reductor.ParticipantListStatus
import com.brivivel.android.app.data.reductor.isGroupMessagingEnabled
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.isJoined
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ConversationListProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.ParticipantListProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.ConversationHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatDetailsPresenterImpl(
    private val userProfileProvider: UserProfileProvider,
    private val conversationProvider: ConversationProvider,
    private val conversationListProvider: ConversationListProvider,
    private val participantsProvider: ParticipantListProvider
) : BasePresenterKt<ChatDetailsPresenter.View>()
    , ChatDetailsPresenter {

    /**
     * Set in attachView and replaced whenever the conversation or profile flow emits; reading it
     * before attachView throws.
     */
    private lateinit var conversationHelper: ConversationHelper

    private fun createDetailsList() : List<ChatDetailsItem> {
        val state = participantsProvider.getState()
        // The blocked count is used only when the provider state belongs to this conversation, is
        // filtered to blocked users and is idle; a state from another conversation or a load in
        // progress gives 0.
        val blockedParticipantsCount = if (isBlockedLoaded(state)) {
            state.totalCount
        } else {
            0
        }

        // The composer builds the items from the helper plus these three values, so a change to
        // any of them needs a new list.
        return ChatDetailsComposer(conversationHelper).apply {
            this.blockedParticipantsCount = blockedParticipantsCount
            userPrivateMessagingEnabled = userProfileProvider.isMessagingEnabled()
            privateGroupMessagingEnabled = conversationListProvider.permissions.isGroupMessagingEnabled
        }.compose()
    }

    // True once the blocked participants of the current conversation are loaded
    private fun isBlockedLoaded(
        state: ParticipantListState
    ): Boolean {
        // All three must hold; for example, an idle blocked list loaded for another conversation
        // id returns false.
        return state.conversationId == conversationHelper.conversation.id
            && state.participantStatuses == ChatParticipantStatuses.blocked()
            && state.status == ParticipantListStatus.Idle
    }

    private fun watchBlockedParticipants() {
        val conversationId = conversationHelper.conversation.id
        participantsProvider
            .participantListUpdatesFlow()
            .filter {
                isBlockedLoaded(it)
            }.let {
                // Only a change in the blocked total triggers a conversation refresh; a repeated
                // emission with the same count is dropped by distinctUntilChanged.
                launchWithView(it.map { el -> el.totalCount }.distinctUntilChanged()) { _, _ ->
                    conversationProvider.update(conversationId)
                }
            }

        // The reload is issued after the collector is launched, and always with the blocked filter
        // that isBlockedLoaded checks for.
        participantsProvider.reload(conversationId, ChatParticipantStatuses.blocked())
    }

    private fun watchPermissions() {
        conversationListProvider
            .permissionsUpdatesFlow()
            .let { flow ->
                launchWithView(flow.map { it.isGroupMessagingEnabled }.distinctUntilChanged()) { view, _ ->
                    view.onUpdateChatDetails()
                }
            }

        conversationListProvider.reloadPermissions()
    }

    override fun add(participants: List<ChatParticipant>) {
        conversationProvider.addOrInvite(conversationHelper.conversation, participants)
    }

    override fun attachView(
        view: ChatDetailsPresenter.View,
        conversation: Conversation
    ) {
        // Assigned before super.attachView, since every later call depends on it.
        this.conversationHelper = ConversationHelper(conversation)
        super.attachView(view)
    }

    override fun block(participant: ChatParticipant)
        = participantsProvider.block(participant)

    override fun onViewAttached() {
        // Local snapshot from attach time; the filters and the branch below read this copy, not
        // later reassignments of the field.
        val conversationHelper = conversationHelper
        conversationProvider.select(conversationHelper.conversation)
        // Initial list diffed against an empty list, shown before any flow emits.
        view?.onChatDetailsUpdated(ChatDetailsDiffEvaluator(emptyList(), createDetailsList()))

        val profileFlow = userProfileProvider
            .profileUpdatesFlow()
            .map(UserProfile.State::profile)

        val conversationFlow = conversationProvider
            .conversationUpdatesFlow(conversationHelper.conversation.id)

        // Only idle, changed conversations pass, and combine also emits again on each profile
        // change, so the helper is rebuilt when either side updates; nothing is emitted until both
        // flows have produced a value.
        conversationFlow
            .filter { it.currentStatus == ConversationStatus.IDLE }
            .map { it.conversation }
            .distinctUntilChanged()
            .combine(profileFlow) { conversation, profile ->
                ConversationHelper(conversation, profile)
            }.let {
                launchWithView(it) { view, conversationHelper ->
                    this@ChatDetailsPresenterImpl.conversationHelper = conversationHelper
                    view.onConversationLoaded(conversationHelper)
                    view.onUpdateChatDetails()
                }
            }

        conversationFlow
            .filter {
                // Fires when the user was joined at attach time and an idle update shows they are
                // no longer joined.
                it.currentStatus == ConversationStatus.IDLE && conversationHelper.isJoined && !it.conversation.isJoined()
            }.let {
                launchWithView(it) { view, _ ->
                    view.onConversationLeft()
                }
            }

        conversationFlow
            .filter {
                // Reports an error only when it follows an edit, not errors from other operations.
                it.currentStatus == ConversationStatus.ERROR && it.previousStatus == ConversationStatus.EDITING
            }.let {
                launchWithView(it) { view, _ ->
                    view.onConversationEditError()
                }
            }

        // Public and joined tracks blocked users, private tracks permissions, and public but not
        // joined starts neither.
        if (conversationHelper.isPublicConversation && conversationHelper.isJoined) {
            watchBlockedParticipants()
        } else if (!conversationHelper.isPublicConversation) {
            watchPermissions()
        }
    }

    override fun checkMessagingPermissions() {
        // With no view attached nothing is checked.
        val view = view ?: return
        if (!userProfileProvider.isMessagingEnabled()) {
            // The callback re-enables messaging only if the view invokes it.
            view.onMessagingDisabledByUser {
                userProfileProvider.enableMessaging(true)
            }
        } else if (!conversationListProvider.permissions.isGroupMessagingEnabled) {
            // The organizer check is reached only when the user's own messaging is already
            // enabled.
            view.onMessagingDisabledByEventOrganizer()
        }
    }

    override fun leaveConversation() {
        Logbook.logChatLeaveConversation()
        conversationProvider.leave(conversationHelper.conversation)
    }

    override fun switchMute() {
        // The log names the action about to happen: a muted chat logs unmute.
        if (conversationHelper.isMuted) {
            Logbook.logChatUnmute("group_chat_details")
        } else {
            Logbook.logChatMute("group_chat_details")
        }
        conversationProvider.switchMute(conversationHelper.conversation)
    }

    override fun unblock(participant: ChatParticipant)
        = participantsProvider.unblock(participant)

    override fun updateChatDetailsList(oldItems: List<ChatDetailsItem>) {
        launch {
            // Composition and diffing run on the Default dispatcher; the result is posted to the
            // view back in launch's context, and is dropped if the view is gone.
            val listUpdated = withContext(Dispatchers.Default) {
                ChatDetailsDiffEvaluator(oldItems, createDetailsList())
                    .apply {
                        calculate()
                    }
            }

            view?.onChatDetailsUpdated(listUpdated)
        }
    }

    override fun updateIcon(uri: Uri?) {
        if (uri == null) {
            Logbook.logChatRemovePicture("group_chat_details")
        } else {
            Logbook.logChatEditPicture("group_chat_details")
        }
        // A null uri is logged as a removal and sent as an empty string.
        conversationProvider.changeIcon(
            conversationHelper.conversation,
            uri?.toString() ?: ""
        )
    }

    override fun updateTitle(title: CharSequence) {
        Logbook.logChatEditTitle("group_chat_details")
        // The title is converted to a String before it is handed on.
        conversationProvider.changeTitle(conversationHelper.conversation, title.toString())
    }
}
