/*
 * Turns conversation operations such as create, join, leave, rename, mute and participant changes
 * into ConversationActions dispatched to the store, and exposes ConversationsState updates as Rx
 * Observables or Flows. The filtered overloads keep only states whose conversation id matches the
 * requested one. Only create checks that messaging is enabled; all other operations dispatch
 * regardless. leave reads the current user id from the profile provider at call time.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ConversationActions
import com.brivivel.android.app.data.reductor.ConversationsState
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.ConversationConfig
import com.brivivel.android.app.model.chat.ConversationDescription
import com.brivivel.android.app.utils.asFlow
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher

import com.yheriatovych.reductor.Actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

import rx.Observable

class ConversationProvider(
        private val dispatcher: Dispatcher,
        private val conversationCursor: Cursor<ConversationsState>,
        private val userProfileProvider: UserProfileProvider) {

    fun addOrInvite(conversation: Conversation, participants: List<ChatParticipant>) {
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).addParticipants(
                conversation,
                participants))
    }

    /**
     * Only picture is set; the other description fields keep their defaults.
     */
    fun changeIcon(conversation: Conversation, iconUrl: String) {
        // Builds a ConversationDescription with only the picture set.
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).edit(
                conversation,
                ConversationDescription(picture = iconUrl)))
    }

    fun changeTitle(conversation: Conversation, title: String) {
        // Like changeIcon, only one field is set: the description carries the title and keeps
        // defaults for the rest.
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).edit(
                conversation,
                ConversationDescription(title = title)))
    }

    fun clear(conversation: Conversation) {
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).clear((conversation)))
    }

    fun conversationUpdates(): Observable<ConversationsState> {
        return RxUtils.asObservable(conversationCursor)
    }

    fun conversationUpdatesFlow(): Flow<ConversationsState> {
        return conversationCursor.asFlow()
    }

    fun conversationUpdates(conversationId: String): Observable<ConversationsState> {
        // The Rx overload uses ConversationIdFilter while the Flow overload inlines the same id
        // comparison; change them together so both streams keep the same conversations.
        return conversationUpdates().filter(ConversationIdFilter(conversationId))
    }

    fun conversationUpdatesFlow(conversationId: String): Flow<ConversationsState> {
        return conversationUpdatesFlow().filter{it.conversation.id == conversationId }
    }

    fun create(conversationConfig: ConversationConfig) {
        // With messaging disabled the create request is dropped without any signal to the caller.
        if (userProfileProvider.isMessagingEnabled()) {
            dispatcher.dispatch(Actions.from(ConversationActions::class.java).create(conversationConfig))
        }
    }

    fun join(conversation: Conversation) {
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).join(conversation))
    }

    fun leave(conversation: Conversation) {
        // With no profile loaded, a null user id goes into the leave action.
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).leave(conversation, userProfileProvider.profile()?.id()))
    }

    fun select(conversation: Conversation){
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).select(conversation))
    }

    fun switchMute(conversation: Conversation) {
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).switchMute(conversation))
    }

    fun update(conversationId: String) {
        dispatcher.dispatch(Actions.from(ConversationActions::class.java).update(conversationId))
    }
}
