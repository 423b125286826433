/*
 * Rx predicate that passes only ConversationsState values whose conversation id equals the one
 * given at construction.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ConversationsState

import rx.functions.Func1

class ConversationIdFilter(private val conversationId: String) : Func1<ConversationsState, Boolean> {
    override fun call(conversationState: ConversationsState) =
            conversationState.conversation.id == conversationId
}
