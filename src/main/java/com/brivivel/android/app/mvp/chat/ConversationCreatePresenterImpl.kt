/*
 * Drives the create-conversation screen: it turns navigation params into a conversation config,
 * asks the conversation provider to create it, and reports the provider's status to the view as
 * progress, error or success callbacks. checkPermissions reloads the user profile and chat
 * permissions and combines both streams into one messaging state for the view. Progress is
 * switched on directly through the view and switched off inside the flow handlers.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.data.reductor.ConversationStatus
import com.brivivel.android.app.model.chat.ConversationConfig
import com.brivivel.android.app.model.chat.ConversationParty
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ConversationListProvider
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.forDirect
import com.brivivel.android.app.utils.AppMetadataHelper

import kotlinx.coroutines.flow.distinctUntilChanged

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

class ConversationCreatePresenterImpl(
        @param:EventId private val eventId: String?,
        private val appMetadataHelper: AppMetadataHelper,
        private val userProfileProvider: UserProfileProvider,
        private val conversationListProvider: ConversationListProvider,
        private val conversationProvider: ConversationProvider
) : BasePresenterKt<ConversationCreatePresenter.View>(), ConversationCreatePresenter {

    /**
     * Direct params keep only participants[0], so they need at least one participant. Otherwise
     * every participant becomes a member, and the source conversation, if any, becomes the single
     * parent. For example, three participants from conversation C give "private" with three
     * members and parents [C].
     */
    private fun toConfig(params: CreateConversationParams): ConversationConfig {
        return if (params.forDirect()) {
            // A direct conversation is created with the first participant only
            ConversationConfig("direct", ConversationParty(
                    listOf(params.participants[0].id)
            ))
        }
        else {
            ConversationConfig("private", ConversationParty(
                    members = params.participants.map { it.id },
                    parents = params.fromConversation?.let { listOf(it.id) } ?: emptyList()
            ))
        }
    }

    override fun observeConversationUpdates() {
        // Consecutive equal states are dropped, so a repeated CREATED state does not call
        // onConversationCreated twice.
        launchWithView(conversationProvider.conversationUpdatesFlow().distinctUntilChanged()) { state ->
            when (state.currentStatus) {
                ConversationStatus.IDLE -> onShowProgress(false)
                ConversationStatus.CREATING -> onShowProgress(true)
                ConversationStatus.ERROR -> {
                    // An error is shown only right after CREATING, so an ERROR reached from any
                    // other status changes nothing on screen.
                    if (state.previousStatus == ConversationStatus.CREATING) {
                        onShowProgress(false)
                        onConversationCreationError()
                    }
                }
                ConversationStatus.CREATED -> {
                    onShowProgress(false)
                    onConversationCreated(state.conversation)
                }
                else -> {}
            }
        }
    }

    override fun checkPermissions() {
        // The handler below hides this progress only when the resulting state is disabled.
        view?.onShowProgress(true)
        userProfileProvider.reload()
        conversationListProvider.reloadPermissions()

        // combine emits only once both flows have produced a value. Permission states that are
        // still updating are filtered out, so the view never sees a half-loaded state. The profile
        // value itself is ignored; a new profile only triggers a fresh toMessagingState, which
        // reads userProfileProvider directly.
        launchWithView(
                combine(
                        userProfileProvider.profileUpdatesFlow(),
                        conversationListProvider.permissionsUpdatesFlow().filter { !it.updating }
                ){
                    _, chatPermissionState ->
                    chatPermissionState.toMessagingState(
                            userProfileProvider,
                            appMetadataHelper,
                            eventId
                    )
                }.distinctUntilChanged()
        ) { state ->
            if (state.isDisabled()) {
                onShowProgress(false)
            }

            onMessagingStateReceived(state)
        }
    }

    override fun createConversation(params: CreateConversationParams) {
        if (params.forDirect()) {
            Logbook.logChatCreateDirectConversation()
        }
        else {
            Logbook.logGroupChatCreateConversation()
        }

        // This only starts creation; the outcome reaches the view through
        // observeConversationUpdates.
        conversationProvider.create(toConfig(params))
    }

    override fun enableMessaging() {
        view?.onShowProgress(true)
        // Progress shown here is hidden by the flow handlers above.
        userProfileProvider.enableMessaging(true)
    }
}
