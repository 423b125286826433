/*
 * Declares the conversation action creators for the Reductor library: each method is tagged with a
 * type string from the companion and builds an Action that carries that type and the call's
 * arguments. Most operations come in pairs, a request such as CREATE, EDIT, LEAVE or CLEAR
 * followed by a past-tense completion. ERROR also carries the status that was in progress when a
 * step failed. ConversationReducer has methods with the same names that take these arguments after
 * the current state.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.ConversationConfig
import com.brivivel.android.app.model.chat.ConversationDescription
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface ConversationActions {

    @ActionCreator.Action(CREATE)
    fun create(config: ConversationConfig): Action

    @ActionCreator.Action(CREATED)
    fun created(conversation: Conversation): Action

    @ActionCreator.Action(UPDATE)
    fun update(conversationId: String): Action

    @ActionCreator.Action(UPDATED)
    fun updated(conversation: Conversation): Action

    @ActionCreator.Action(SELECT)
    fun select(conversation: Conversation): Action

    @ActionCreator.Action(JOIN)
    fun join(conversation: Conversation): Action

    /**
     * myParticipantId may be null, and the reducer's leave keeps only the conversation and a
     * LEAVING status.
     */
    @ActionCreator.Action(LEAVE)
    fun leave(conversation: Conversation, myParticipantId: String?): Action

    @ActionCreator.Action(LEFT)
    fun left(conversation: Conversation): Action

    @ActionCreator.Action(EDIT)
    fun edit(conversation: Conversation, description: ConversationDescription): Action

    @ActionCreator.Action(EDITED)
    fun edited(conversation: Conversation): Action

    @ActionCreator.Action(ADD_PARTICIPANTS)
    fun addParticipants(conversation: Conversation, participants: List<ChatParticipant>): Action

    @ActionCreator.Action(CLEAR)
    fun clear(conversation: Conversation): Action

    @ActionCreator.Action(CLEAR_STATUS)
    fun clearStatus(conversation: Conversation): Action

    @ActionCreator.Action(CLEARED)
    fun cleared(conversation: Conversation): Action

    /**
     * currentStatus should be the in-progress status, for example EDITING, so the reducer can
     * record which step ended in ERROR.
     */
    @ActionCreator.Action(ERROR)
    fun error(conversation: Conversation, currentStatus: ConversationStatus, error: Throwable): Action

    @ActionCreator.Action(SWITCH_MUTE)
    fun switchMute(conversation: Conversation): Action

    /**
     * These strings identify each action's type, so each value must stay distinct or two actions
     * would be handled as one.
     */
    companion object {

        const val CREATE = "CONVERSATION_CREATE"
        const val CREATED = "CONVERSATION_CREATED"

        const val UPDATE = "CONVERSATION_UPDATE"
        const val UPDATED = "CONVERSATION_UPDATED"

        const val SELECT = "CONVERSATION_SELECT"

        const val JOIN = "CONVERSATION_JOIN"

        const val INVITE = "CONVERSATION_INVITE"

        const val LEAVE = "CONVERSATION_LEAVE"
        const val LEFT = "CONVERSATION_LEFT"

        const val EDIT = "CONVERSATION_EDIT"
        const val EDITED = "CONVERSATION_EDITED"

        const val ADD_PARTICIPANTS = "CONVERSATION_ADD_PARTICIPANTS"

        const val CLEAR = "CONVERSATION_CLEAR"
        const val CLEARED = "CONVERSATION_CLEARED"
        const val CLEAR_STATUS = "CONVERSATION_CLEAR_STATUS"

        const val ERROR = "CONVERSATION_ERROR"

        const val SWITCH_MUTE = "CONVERSATION_SWITCH_MUTE"
    }
}
