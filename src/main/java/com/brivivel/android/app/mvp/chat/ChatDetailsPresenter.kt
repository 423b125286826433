/*
 * Drives one conversation's details screen. It is attached with the conversation, then the view
 * sends edits, adds, blocks, mute and leave. Results come back as a loaded ConversationHelper, a
 * diff of the details list, an edit error, or a left conversation.
 */
package com.brivivel.android.app.mvp.chat

import android.net.Uri
import com.brivivel.android.app.adapters.chat.details.ChatDetailsDiffEvaluator
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.Presenter
import com.brivivel.android.app.utils.ConversationHelper

/**
 * The details of one conversation: title, icon, mute, participants, blocks and leaving.
 */
interface ChatDetailsPresenter : Presenter<ChatDetailsPresenter.View> {
    /**
     * Binds the view to a given conversation.
     */
    fun attachView(view: View, conversation: Conversation)
    fun add(participants: List<ChatParticipant>)
    fun block(participant: ChatParticipant)
    fun unblock(participant: ChatParticipant)
    fun checkMessagingPermissions()
    fun leaveConversation()
    fun switchMute()
    /**
     * The shown items go in, and the new list returns as a diff evaluator in onChatDetailsUpdated.
     */
    fun updateChatDetailsList(oldItems: List<ChatDetailsItem>)
    /**
     * The icon uri may be null, while the title must be given.
     */
    fun updateIcon(uri: Uri?)
    fun updateTitle(title: CharSequence)

    interface View {
        fun onConversationLoaded(newConversationHelper: ConversationHelper)
        fun onUpdateChatDetails()
        fun onChatDetailsUpdated(diffEvaluator: ChatDetailsDiffEvaluator)
        fun onConversationEditError()
        fun onMessagingDisabledByEventOrganizer()
        // Only this case hands the view a callback that turns messaging back on; the organizer's
        // case has none.
        fun onMessagingDisabledByUser(enableAction: () -> Unit)
        fun onConversationLeft()
    }
}
