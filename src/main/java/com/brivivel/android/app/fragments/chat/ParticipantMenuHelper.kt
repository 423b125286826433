/*
 * Drives a per-participant context menu in a chat screen. onShowMenu records the tapped
 * participant only when blocking is allowed and the participant is neither the current user nor an
 * admin; otherwise it calls onViewProfile directly. onCreateMenu then builds the items from the
 * participant's blocked state, and onMenuItemClick routes the chosen item to the matching
 * callback. The recorded participant is cleared when the menu closes. Closes are caught by
 * wrapping the activity window's callback in onResume, and onPause restores it.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.Window
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.isAdmin
import com.brivivel.android.app.model.chat.isBlocked
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.Utils
import androidx.core.content.ContextCompat

class ParticipantMenuHelper {
    var conversationHelper: ConversationHelper? = null
    var onViewProfile: ((ChatParticipant) -> Unit)? = null

    private var participant: ChatParticipant? = null

    var onBlock: ((ChatParticipant) -> Unit)? = null
    var onUnblock: ((ChatParticipant) -> Unit)? = null
    var onMenuClosed: (() -> Unit)? = null

    /**
     * Kept so that onPause can put back the callback this wrapper delegates to.
     */
    private var windowCallbackWrapper: ParticipantMenuWindowCallbackWrapper? = null

    /**
     * Pair each call with onPause, because a second call without one wraps the existing wrapper
     * again and nests the callbacks.
     */
    fun onResume(fragment: BaseAppFragment) {
        val window = getWindow(fragment)
        val windowCallbackWrapper = ParticipantMenuWindowCallbackWrapper(window.callback)
        window.callback = windowCallbackWrapper
        this.windowCallbackWrapper = windowCallbackWrapper
    }

    /**
     * Restores the original window callback and treats the pause as a menu close, so participant
     * is cleared and onMenuClosed fires; does nothing if onResume never ran.
     */
    fun onPause(fragment: BaseAppFragment) {
        windowCallbackWrapper?.let {
            getWindow(fragment).callback = it.wrappedCallback
            onCloseContextMenu()
        }
    }
    /**
     * Adds no items when onShowMenu recorded no participant or the menu has since closed.
     */
    fun onCreateMenu(context: Context, menu: ContextMenu, menuInflater: MenuInflater) {
        participant?.let {
            if (isBlocked(it)) {
                forBlockedParticipant(menu, menuInflater)
            } else {
                forRegularParticipant(menu, context, menuInflater)
            }
        }
    }

    /**
     * Returns true only when the item is view_profile, block or unblock and its callback is set;
     * otherwise returns false so the click can be handled elsewhere.
     */
    fun onMenuItemClick(item: MenuItem): Boolean {
        val chatParticipant = participant
        if (chatParticipant != null) {
            return when (item.itemId) {
                R.id.view_profile -> notifyAction(chatParticipant, onViewProfile)
                R.id.block -> notifyAction(chatParticipant, onBlock)
                R.id.unblock -> notifyAction(chatParticipant, onUnblock)
                else -> false
            }
        }
        return false
    }

    /**
     * menuActionShow should open the context menu and report whether it did. If it returns false
     * the participant is cleared, so a later onCreateMenu adds nothing. For an admin, for example,
     * isMenuAvailable is false, so onViewProfile runs and false is returned.
     */
    fun onShowMenu(menuActionShow: () -> Boolean, participant: ChatParticipant): Boolean {
        if (isMenuAvailable(participant)) {
            this.participant = participant
            val result = menuActionShow()
            if (!result) {
                this.participant = null
            }
            return result
        } else {
            notifyAction(participant, onViewProfile)
            return false
        }
    }

    /**
     * Hides the block entry, leaving view_profile and unblock visible.
     */
    private fun forBlockedParticipant(menu: ContextMenu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_chat_participant, menu)
        menu.findItem(R.id.block).isVisible = false
        menu.findItem(R.id.block).isVisible = false
    }

    /**
     * Hides unblock and shows block with its title tinted salmon.
     */
    private fun forRegularParticipant(menu: ContextMenu, context: Context, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_chat_participant, menu)
        menu.findItem(R.id.unblock).isVisible = false
        val block = menu.findItem(R.id.block)
        block.title = Utils.textTint(
                block.title.toString(),
                ContextCompat.getColor(context, R.color.salmon)
        )
        block.isVisible = true
    }

    /**
     * All four conditions must hold, and a null conversationHelper makes the menu unavailable.
     */
    private fun isMenuAvailable(participant: ChatParticipant): Boolean {
        val conversationHelper = this.conversationHelper
        return conversationHelper != null && conversationHelper.isParticipantsBlockingAllowed
                && !with(conversationHelper) { participant.isMe() }
                && !isAdmin(participant)
    }

    private fun notifyAction(participant: ChatParticipant,
                             action: ((ChatParticipant) -> Unit)?): Boolean {
        if (action != null) {
            action.invoke(participant)
            return true
        }
        return false
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    private fun getWindow(fragment: BaseAppFragment): Window {
        return fragment.activity!!.window
    }

    private fun onCloseContextMenu() {
        participant = null
        onMenuClosed?.invoke()
    }

    /**
     * Delegates every Window.Callback method to the wrapped callback except onPanelClosed. That
     * method forwards first, then clears state only for context-menu panels.
     */
    inner class ParticipantMenuWindowCallbackWrapper(val wrappedCallback: Window.Callback) : Window.Callback by wrappedCallback {

        override fun onPanelClosed(featureId: Int, menu: Menu) {
            wrappedCallback.onPanelClosed(featureId, menu)
            if (featureId == Window.FEATURE_CONTEXT_MENU) {
                onCloseContextMenu()
            }
        }
    }

}
