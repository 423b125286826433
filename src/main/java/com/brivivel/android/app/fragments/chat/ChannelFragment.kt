/*
 * Shows a channel chat whose bottom area switches between the message input and a join panel,
 * depending on conversation state. Each onConversationUpdated call picks one of three states:
 * closed, join required, or open. The join button asks the presenter to join and shows a loader
 * until a later update reaches the open state. The keyboard is only raised while the join panel is
 * hidden.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.ProgressBrivivelButton

class ChannelFragment : BaseChatFragment(), AppStageInjectable {

    @LayoutRes
    override fun getLayoutResource(): Int = R.layout.fragment_chat

    private val joinLayout : LinearLayout  by bindView(R.id.join_frame)
    private val joinText : TextView        by bindView(R.id.join_text)
    private val channelClosedText : TextView by bindView(R.id.channel_closed_text)

    internal val joinButton : ProgressBrivivelButton by bindView(R.id.join_button)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onConversationUpdated(conversationHelper: ConversationHelper) {
        super.onConversationUpdated(conversationHelper)
        // Closed is checked first, so a closed channel shows the closed text even if joining would
        // also be required.
        if (conversationHelper.isConversationClosed) {
            messageActionHelper.showMessageInput(false)
            joinLayout.visibility = View.VISIBLE
            channelClosedText.visibility = View.VISIBLE
            joinText.visibility = View.GONE
            joinButton.visibility = View.GONE
        } else if (conversationHelper.isJoinRequired) {
            messageActionHelper.showMessageInput(false)
            joinLayout.visibility = View.VISIBLE
            val purpose = conversationHelper.getPurpose()
            joinText.text = purpose
            // The purpose line shows only when it is non-blank; a null or whitespace-only purpose
            // hides it.
            joinText.visibility = if (purpose?.isNotBlank() == true) View.VISIBLE else View.GONE
            joinButton.visibility = View.VISIBLE
            channelClosedText.visibility = View.GONE
        } else {
            messageActionHelper.showMessageInput(true)
            // This branch is the only one that clears the loader started by the join click.
            joinButton.showLoader(false)
            joinLayout.visibility = View.GONE
        }
    }

    override fun onShowKeyboard() {
        // While the join or closed panel is visible there is no input, so the keyboard is not
        // shown.
        if (joinLayout.visibility == View.GONE)
            super.onShowKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarTitle.setOnClickListener() { openGroupChatDetails() }
        // The loader stays on until an update reaches the open branch; the closed and
        // join-required branches leave it as is.
        joinButton.setOnClickListener() { chatPresenter.joinConversation(); joinButton.showLoader(true) }
    }

    override fun onViewProfile(participant: ChatParticipant) {
        Logbook.logChatViewParticipantDetails("public_group_conversation")
        super.onViewProfile(participant)
    }

    override fun setSubtitleView(subtitleView: TextView) {
        // The subtitle is always made visible and shows the total participant count through the
        // number_of_people string.
        subtitleView.let {
            it.visibility = View.VISIBLE
            it.text = getString(R.string.number_of_people, conversationHelper.getParticipantsTotalCount())
        }
    }
}
