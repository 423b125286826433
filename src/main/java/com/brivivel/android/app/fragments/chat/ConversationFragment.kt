/*
 * Shows a chat conversation screen with blocking, muting and disabled-messaging handling, built on
 * BaseChatFragment. ChatBlocksPresenter is attached in onStart and detached in onStop, and calls
 * back into this fragment's View methods. Those callbacks switch the message input and a single
 * unblock button between states. The button's visibility is shared state: onShowKeyboard reads it
 * to decide whether input may open. Block and mute menu items are only made visible in direct
 * conversations, and their titles are rebuilt in onPrepareOptionsMenu whenever a callback
 * invalidates the options menu.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ChatBlocksPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.yheriatovych.reductor.Cursor
import com.brivivel.android.app.R
import javax.inject.Inject

class ConversationFragment : BaseChatFragment(),
        AppStageInjectable, ChatBlocksPresenter.View {

    @Inject lateinit var chatBlocksPresenter: ChatBlocksPresenter
    /**
     * Its state is passed to Utils when building the direct-chat subtitle from the opponent's
     * company and position.
     */
    @Inject lateinit var settingsCursor: Cursor<HubSettings>

    private val unblockButton: TextView by bindView(R.id.unblock)
    /**
     * Resolved lazily, because a context exists only while the fragment is attached; the !! throws
     * if this is first read while detached.
     */
    private val blockUserColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.salmon)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_chat
    }

    /**
     * Direct chats show the opponent's company and position, and Utils.setValueOrHide decides
     * visibility from that value. Group chats always show the total participant count.
     */
    override fun setSubtitleView(subtitleView: TextView) {
        val conversation = conversationHelper
        if (conversation.isDirectConversation) {
            val opponent = conversation.getOpponent()
            val attendeeCompanyPosition =
                    Utils.getAttendeeCompanyPosition(activity, opponent.company, opponent.position, settingsCursor.state)
            Utils.setValueOrHide(attendeeCompanyPosition, subtitleView)
        } else {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = getString(R.string.number_of_people, conversation.getParticipantsTotalCount())
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_chat, menu)
    }

    /**
     * Scrolls to position 0 and hides the input, then turns the shared button into a control that
     * asks the presenter to enable messaging again.
     */
    override fun onMessagingDisabled() {
        recyclerView.smoothScrollToPosition(0)
        messageActionHelper.showMessageInput(false)

        unblockButton.setText(R.string.enable_private_messaging)
        unblockButton.setOnClickListener { chatBlocksPresenter.enableMessaging() }
        unblockButton.visibility = View.VISIBLE
    }

    override fun onMessagingUnblocked() {
        messageActionHelper.showMessageInput(true)

        unblockButton.visibility = View.GONE
        // Invalidating makes onPrepareOptionsMenu run again, so the block item's title follows the
        // new state.
        activity!!.invalidateOptionsMenu()
    }

    /**
     * Handled items return true, and anything else is left to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.block_unblock -> switchOpponentBlock()
            R.id.mute_unmute -> chatPresenter.switchMute()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * In direct chats only blockedParticipants[0] is used, so the list must not be empty. The
     * unblock confirmation appears only when the button is tapped. In group chats a non-cancelable
     * dialog forces a choice between leaving and continuing.
     */
    override fun onParticipantsBlocked(blockedParticipants: MutableList<ChatParticipant>) {
        val builder = MaterialDialog.Builder(context!!)
        if (conversationHelper.isDirectConversation) {
            messageActionHelper.showMessageInput(false)
            unblockButton.setText(R.string.unblock_this_user)
            unblockButton.setOnClickListener {
                builder.title(R.string.unblock_dialog_title)
                        .content(R.string.chat_unblock_user_alert)
                        .negativeText(android.R.string.cancel)
                        .positiveText(R.string.unblock)
                        .onPositive { _, _ -> chatBlocksPresenter.unblock(blockedParticipants[0]) }
                        .show()
            }
            unblockButton.visibility = View.VISIBLE

            activity!!.invalidateOptionsMenu()

        } else {
            // The plural form is chosen by the list size, and the entries' toString values are
            // joined with ", ". For example, two blocked participants select the plural form for 2
            // and fill it with both names.
            val blockedParticipantsText = builder.context.resources.getQuantityString(R.plurals.continue_conversation_message, blockedParticipants.size, TextUtils.join(", ", blockedParticipants))
            // With cancelable and canceledOnTouchOutside both false, the only way out is Leave or
            // Continue.
            builder.title(R.string.continue_conversation)
                    .content(blockedParticipantsText)
                    .negativeText(R.string.leave)
                    .negativeColorRes(R.color.salmon)
                    .onNegative { _, _ -> chatPresenter.leaveConversation() }
                    .positiveText(R.string.continue_verb)
                    .onPositive { _, _ -> chatBlocksPresenter.ignoreBlocked() }
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .show()
        }
    }

    /**
     * Only direct conversations make the block and mute items visible; otherwise they keep the
     * visibility set in menu_chat.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val conversation = conversationHelper
        if (conversation.isDirectConversation) {

            val blockMenu = menu.findItem(R.id.block_unblock)
            blockMenu.isVisible = true
            if (chatBlocksPresenter.isBlocked(conversation.getOpponent())) {
                blockMenu.setTitle(R.string.unblock_this_user)
            } else {
                val spannableTitle = SpannableString(getString(R.string.chat_block_user))
                // The span runs from 0 to the full length, so the whole "block" title is drawn in
                // the salmon color.
                spannableTitle.setSpan(ForegroundColorSpan(blockUserColor), 0, spannableTitle.length, 0)
                blockMenu.title = spannableTitle
            }

            val muteMenu = menu.findItem(R.id.mute_unmute)
            muteMenu.isVisible = true
            muteMenu.setTitle(if (conversation.isMuted)
                R.string.unmute_conversation else R.string.mute_conversation)
        }
    }

    override fun onShowKeyboard() {
        // Show keyboard on touch/focus if messaging is unblocked, ignore otherwise
        if (unblockButton.visibility == View.GONE) {
            super.onShowKeyboard()
        }
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop means presenter callbacks that touch views arrive
        // only between start and stop.
        chatBlocksPresenter.attachView(this, conversationHelper.conversation)
    }

    override fun onStop() {
        // Detaching happens before super.onStop so the presenter releases the view first.
        chatBlocksPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle.setOnClickListener {
            onTitleClick()
        }
    }

    /**
     * Logs whether the profile was opened from a direct or a group conversation before delegating.
     */
    override fun onViewProfile(participant: ChatParticipant) {
        Logbook.logChatViewParticipantDetails(
                if (conversationHelper.isDirectConversation) {
                    "direct_conversation"
                } else {
                    "private_group_conversation"
                }
        )
        super.onViewProfile(participant)
    }
    
    /**
     * A title tap goes through onViewProfile in direct chats, so it is also logged, and opens
     * group details otherwise.
     */
    private fun onTitleClick() {
        with(conversationHelper) {
            if (isDirectConversation) {
                onViewProfile(getOpponent())
            } else {
                openGroupChatDetails()
            }
        }
    }

    /**
     * Inside with, this is the opponent, so block and unblock act on that participant. The dialog
     * shown depends on whether the participant is currently blocked.
     */
    private fun switchOpponentBlock() {
        with(conversationHelper.getOpponent()) {
            val builder = MaterialDialog.Builder(context!!)
            if (chatBlocksPresenter.isBlocked(this)) {
                builder.title(R.string.unblock_dialog_title)
                        .content(R.string.chat_unblock_user_alert)
                        .negativeText(android.R.string.cancel)
                        .positiveText(R.string.unblock)
                        .onPositive { _, _ -> chatBlocksPresenter.unblock(this) }
                        .show()
            } else {
                builder.title(R.string.block_dialog_title)
                        .content(R.string.chat_block_user_alert)
                        .negativeText(android.R.string.cancel)
                        .positiveText(R.string.block)
                        .positiveColorRes(R.color.salmon)
                        .onPositive { _, _ -> chatBlocksPresenter.block(this) }
                        .show()
            }
        }
    }
}
