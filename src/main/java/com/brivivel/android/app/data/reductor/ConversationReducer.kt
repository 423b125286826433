/*
 * Turns each conversation action into a new ConversationsState that holds one conversation and up
 * to two statuses. A request sets an in-progress status such as CREATING, EDITING, LEAVING,
 * CLEARING or UPDATING as the current one. Its completion passes that same status as the second
 * argument and the finished status as the third. Apart from select, no handler reads the incoming
 * state, so each result depends only on the action's arguments. reduce is abstract, and create()
 * returns ConversationReducerImpl as the concrete reducer.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.ConversationConfig
import com.brivivel.android.app.model.chat.ConversationDescription
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer
import kotlin.jvm.JvmStatic

abstract class ConversationReducer : Reducer<ConversationsState> {

    override abstract fun reduce(state: ConversationsState, action: Action): ConversationsState

    /**
     * The config is not read; an empty conversation stands in until created delivers the real one.
     */
    fun create(state: ConversationsState, config: ConversationConfig): ConversationsState {
        return ConversationsState(Conversation.Companion.empty(), currentStatus = ConversationStatus.CREATING)
    }

    /**
     * After create, (empty, CREATING) becomes (conversation, CREATING, CREATED).
     */
    fun created(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation, ConversationStatus.CREATING, ConversationStatus.CREATED)
    }

    /**
     * The new description is applied to the copy at once, before EDITED confirms it.
     */
    fun edit(state: ConversationsState, conversation: Conversation, description: ConversationDescription): ConversationsState {
        return ConversationsState(conversation.copy(description = description), currentStatus = ConversationStatus.EDITING)
    }

    fun edited(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation, ConversationStatus.EDITING, ConversationStatus.EDITED)
    }

    /**
     * Closes the UPDATING status that join and switchMute set.
     */
    fun updated(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation, ConversationStatus.UPDATING, ConversationStatus.UPDATED)
    }

    fun join(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation, currentStatus = ConversationStatus.UPDATING)
    }

    fun leave(state: ConversationsState, conversation: Conversation, myParticipantId: String?): ConversationsState {
        return ConversationsState(conversation, currentStatus = ConversationStatus.LEAVING)
    }

    fun left(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation, ConversationStatus.LEAVING, ConversationStatus.LEFT)
    }

    /**
     * Messages are emptied at once, and cleared empties them again, so a conversation that still
     * lists messages shows none.
     */
    fun clear(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation.copy(messages = emptyList()), currentStatus = ConversationStatus.CLEARING)
    }

    fun cleared(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation.copy(messages = emptyList()), ConversationStatus.CLEARING, ConversationStatus.CLEARED)
    }

    /**
     * Omitting both statuses leaves them at the ConversationsState defaults.
     */
    fun clearStatus(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation)
    }

    /**
     * A failed edit, error(c, EDITING, e), yields (c, EDITING, ERROR).
     */
    fun error(state: ConversationsState, conversation: Conversation, currentStatus: ConversationStatus,
              error: Throwable): ConversationsState {
        return ConversationsState(conversation, currentStatus, ConversationStatus.ERROR)
    }

    // Selecting the already selected conversation keeps the current state
    fun select(state: ConversationsState, conversation: Conversation): ConversationsState {
        // The comparison uses ids only, so a copy of the selected conversation with changed fields
        // does not replace it. A different id resets both statuses to their defaults.
        return if (conversation.id != state.conversation.id) {
            ConversationsState(conversation)
        } else {
            state
        }
    }

    /**
     * The muted flag is flipped locally, and UPDATING stays until updated arrives.
     */
    fun switchMute(state: ConversationsState, conversation: Conversation): ConversationsState {
        return ConversationsState(conversation.copy(muted = !conversation.muted),
                currentStatus = ConversationStatus.UPDATING)
    }

    companion object {

        @JvmStatic
        fun create(): ConversationReducer {
            return ConversationReducerImpl()
        }

        /**
         * Uses only constructor defaults.
         */
        @JvmStatic
        fun initialState(): ConversationsState {
            return ConversationsState()
        }
    }
}
