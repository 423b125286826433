/*
 * Keeps a participant list view in step with one conversation, grouping participants under initial
 * letters and diffing each new list against the shown one. attachView stores the conversation and
 * the statuses to display before handing the view to the base class, and every other method reads
 * these lateinit fields, so it must run first. onAttach starts two flows: idle conversation
 * updates trigger reloads of the list, and list updates for this conversation drive the view's
 * spinner, header and item refresh. refresh reloads at once and arms a one-shot skip so the
 * conversation update it requests does not reload a second time.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListDiffEvaluator
import com.brivivel.android.app.adapters.chat.participants.ParticipantListItem
import com.brivivel.android.app.data.reductor.ConversationStatus
import com.brivivel.android.app.data.reductor.ParticipantListState
import com.brivivel.android.app.data.reductor.ParticipantListStatus
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ConversationProvider
import com.brivivel.android.app.providers.datasets.ParticipantListProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.ConversationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class ParticipantListPresenterImpl(
        private val userProfileProvider: UserProfileProvider,
        private val conversationProvider: ConversationProvider,
        private val participantListProvider: ParticipantListProvider
) : BasePresenterKt<ParticipantListPresenter.View>(), ParticipantListPresenter {

    private lateinit var displayableParticipantStatuses: ChatParticipantStatuses
    private lateinit var conversation: Conversation
    /**
     * Set to true only by refresh. The next reload from the conversation flow sees it, skips the
     * provider call and clears it, because skipNext defaults to false.
     */
    private var skipParticipantsReloading = false

    override fun add(participants: List<ChatParticipant>) {
        conversationProvider.addOrInvite(conversation, participants)
    }

    override fun attachView(
            view: ParticipantListPresenter.View,
            conversation: Conversation,
            statuses: ChatParticipantStatuses
    ) {
        this.conversation = conversation
        this.displayableParticipantStatuses = statuses

        super.attachView(view)
    }

    override fun block(participant: ChatParticipant) {
        participantListProvider.block(participant)
    }

    override fun onAttach() {
        // Reload participants whenever the idle conversation's participant count changes
        launchWithView(conversationProvider.conversationUpdatesFlow(conversation.id)
                .filter {
                    // Emissions from a conversation that is still updating are dropped, so only
                    // settled counts can trigger a reload.
                    it.currentStatus == ConversationStatus.IDLE
                }
                .map {
                    it.conversation.participantsCount
                }
                // While a refresh's skip is armed an unchanged count passes too, so the update that
                // the refresh asks for consumes the skip even when the count stays the same.
                .distinctUntilChanged { old, new -> old == new && !skipParticipantsReloading }
        ) {
            reload(participantListProvider)
        }

        launchWithView(participantListProvider.participantListUpdatesFlow()
                .filter { it.conversationId == conversation.id }
        ) {
            // The view passed here is the receiver that launchWithView supplies to the block.
            onParticipantListUpdate(this, it)
        }
    }

    override fun loadMore() {
        participantListProvider.loadMore()
    }

    override fun refresh() {
        // The forced reload runs even if a skip is still armed. The conversation update that
        // follows would otherwise reload the list a second time.
        reload(participantListProvider, true, skipNext = true)
        conversationProvider.update(conversation.id)
    }

    override fun unblock(participant: ChatParticipant) {
        participantListProvider.unblock(participant)
    }

    override fun updateParticipantList(oldItems: List<ParticipantListItem>) {
        launch {
            // Building and diffing the list runs on the Default dispatcher. The view callback
            // below runs back in the context that launch uses.
            val listEvaluator = withContext(Dispatchers.Default) {
                ManageableParticipantListDiffEvaluator(oldItems, createParticipantList()).also {
                    it.calculate()
                }
            }
           // If the view has detached while the diff ran, the result is dropped.
           view?.onParticipantsUpdated(listEvaluator)
        }
    }

    fun createParticipantList(): List<ParticipantListItem> {
        val state = participantListProvider.getState()

        val participants = state.participants
        // groupBy keeps keys in order of first appearance, so groups follow the provider's order
        // and are not sorted. For example, "bob", "Anna", "ben" become B, bob, ben, A, Anna. Blank
        // names fall under the "" key.
        val viewItems = participants
                .groupBy {
                    if (it.name.isNotBlank()) it.name[0].uppercaseChar().toString() else ""
                }
                .map { (letter, group) ->
                    val items = mutableListOf<ParticipantListItem>()
                    items.add(ParticipantListItem.GroupItem(letter))
                    items.addAll(group.map {
                        ParticipantListItem.ParticipantItem(it)
                    })
                    items
                }
                .flatten()
        // A trailing progress item marks that further pages can be fetched through loadMore.
        return if (state.hasNext) {
            viewItems.plus(ParticipantListItem.ProgressItem())
        } else {
            viewItems
        }
    }

    private fun onParticipantListUpdate(view: ParticipantListPresenter.View, participantListState: ParticipantListState) {
        // A Reloading state only shows the spinner. Any other status hides it, pushes the list's
        // total count into the conversation header and asks the view to update its items.
        when (participantListState.status) {
            ParticipantListStatus.Reloading -> {
                view.onRefreshing(true)
            }
            else -> {
                view.onRefreshing(false)
                view.onConversationUpdated(
                        toConversationHelper(conversation, participantListState.totalCount)
                )
                view.onUpdateParticipants()
            }
        }
    }

    private fun reload(provider: ParticipantListProvider, forceReload: Boolean = false, skipNext: Boolean = false) {
        // Trace: with no skip armed, it reloads. refresh forces a reload and arms the skip. The
        // next flow-driven call skips the provider and clears the flag.
        if (forceReload || !skipParticipantsReloading) {
            provider.reload(
                    conversationId = conversation.id,
                    statuses = this.displayableParticipantStatuses
            )
        }
        skipParticipantsReloading = skipNext
    }

    /**
     * The copy takes the participant list's total count in place of the conversation's stored
     * count.
     */
    private fun toConversationHelper(conversation: Conversation, participantsCount: Int): ConversationHelper {
        return ConversationHelper(
                conversation.copy(participantsCount = participantsCount),
                userProfileProvider.profile()
        )
    }
}
