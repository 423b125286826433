/*
 * Manages the message actions of a chat screen: the long-press context menu on a message, the
 * reply or edit banner above the input, and the send button. One field, actionState, holds the
 * current mode (Idle, Replying, Editing, or ContextMenuShowing, which remembers the state it
 * replaced). Every menu, send and close path reads or writes that field. The host shows the menu
 * through onShowMessageMenu, which sets the state before the menu builds, then onCreateMessageMenu
 * and onMessageMenuItemClick act on it. A Window.Callback wrapper installed in onResume restores
 * the earlier state when the context menu panel closes, and onPause must follow to put the
 * original callback back.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.os.Build
import android.view.ActionMode
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.ChatAdapter
import com.brivivel.android.app.model.chat.messages.Message
import com.brivivel.android.app.model.chat.messages.TextMessage
import com.brivivel.android.app.model.chat.messages.isFailed
import com.brivivel.android.app.model.chat.messages.isSent
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.RoundedCornersDrawable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.helpers.emojify
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.StatefulEditText
import androidx.core.content.ContextCompat

/**
 * Every view is looked up once, from the given root, at construction; the listeners attached in
 * the initializers below all share this helper's actionState.
 */
class MessageActionHelper(view: View) {

    /**
     * Used only to reach its ChatAdapter so the highlighted message can be unselected whenever the
     * state changes.
     */
    private val recyclerView: RecyclerView =
            view.findViewById(R.id.recycler_view) as RecyclerView

    private val messageEditorFrame: View =
            view.findViewById(R.id.message_editor_frame)

    private val messageEditorSeparator: View =
            view.findViewById(R.id.message_editor_separator)

    private val messageEditorTitle: TextView =
            view.findViewById(R.id.message_editor_title) as TextView

    private val messageEditorText: TextView =
            view.findViewById(R.id.message_editor_text) as TextView

    private val composeMessageLayout: View =
            view.findViewById(R.id.compose_message)

    /**
     * Closing while editing also clears the input, because editing preloaded the original message
     * text; closing a reply keeps whatever draft the user has typed.
     */
    private val closeButton = (view.findViewById(R.id.close_message_editor_button) as ImageButton)
            .apply {
                setOnClickListener { clearState(actionState is MessageActionState.Editing) }
            }

    /**
     * The watcher reads sendButton and actionState, which are initialized after this property, so
     * it relies on no text change firing during construction.
     */
    private val messageEditText = (view.findViewById(R.id.message_edit_text) as StatefulEditText)
            .apply {
                emojify()

                watchMessageEditing(this)
            }

    /**
     * Starts disabled; the text watcher enables it once the trimmed input is non-empty (and, when
     * editing, differs from the original).
     */
    private val sendButton = (view.findViewById(R.id.send_button) as ImageView)
            .apply {
                isEnabled = false

                setOnClickListener { send() }
            }

    /**
     * Kept so onPause can put back the exact callback it replaced.
     */
    private var windowCallbackWrapper: MessageMenuWindowCallbackWrapper? = null

    /**
     * Shared mode flag; ContextMenuShowing wraps the previous state so closing the menu can return
     * to a reply or edit in progress.
     */
    internal var actionState: MessageActionState = MessageActionState.Idle

    /**
     * While this is null, onCreateMessageMenu builds no menu at all.
     */
    var conversationHelper: ConversationHelper? = null

    var onCopyAction: ((TextMessage) -> Unit)? = null

    /**
     * Receives the new trimmed text and the message being edited.
     */
    var onEditAction: ((String, TextMessage?) -> Unit)? = null

    /**
     * Receives the trimmed text plus the message being replied to, or null for a plain message.
     */
    var onSendAction: ((String, TextMessage?) -> Unit)? = null

    var onResendAction: ((TextMessage) -> Unit)? = null

    var onDeleteAction: ((TextMessage) -> Unit)? = null

    /**
     * Builds the menu only when onShowMessageMenu has already set ContextMenuShowing. Cases are
     * checked in order: a join-required conversation hides every item, then the user's own
     * message, then anyone else's message, where delete depends on isMessagesRemovingAllowed.
     */
    fun onCreateMessageMenu(context: Context, menu: ContextMenu, menuInflater: MenuInflater) {
        if (conversationHelper == null) {
            return
        }
        val conversation = conversationHelper!!

        val contextMenuState = actionState

        if (contextMenuState is MessageActionState.ContextMenuShowing) {
            menuInflater.inflate(R.menu.menu_chat_message, menu)
            when {
                conversation.isJoinRequired -> configureDefaultMessageMenu(menu)
                conversation.isMyMessage(contextMenuState.message) -> {
                    configureMyMessageMenu(
                            menu = menu,
                            context = context,
                            message = contextMenuState.message
                    )
                }
                else -> configureParticipantMessageMenu(
                        menu = menu,
                        context = context,
                        allowMessageRemoving = conversation.isMessagesRemovingAllowed
                )
            }

            // Below API 24 the menu gets a header title tinted with the app colour.
            if (Build.VERSION.SDK_INT < 24) {
                val textColor = ContextCompat.getColor(context, R.color.darth_vader)
                val headerTitle = context.getString(R.string.message)
                menu.setHeaderTitle(Utils.textTint(headerTitle, textColor))
            }
        }
    }

    /**
     * Copy and try again return to the state saved before the menu opened; edit and reply replace
     * it with a new banner state. The result is false outside the menu state, for unknown ids, or
     * when the matching callback is unset.
     */
    fun onMessageMenuItemClick(item: MenuItem): Boolean {
        val contextMenuState = actionState

        if (contextMenuState is MessageActionState.ContextMenuShowing) {
            when (item.itemId) {
                R.id.copy -> {
                    val handled = notifySimpleAction(
                            onCopyAction,
                            contextMenuState.message
                    )
                    moveToState(contextMenuState.previousState)
                    return handled
                }
                // Editing replaces the saved state, so a reply banner that was open before the
                // menu is dropped.
                R.id.edit -> {
                    onStartEditing(contextMenuState.message)
                    return true
                }
                R.id.reply -> {
                    onStartReplying(contextMenuState.message)
                    return true
                }
                R.id.try_again -> {
                    val handled = notifySimpleAction(
                            onResendAction,
                            contextMenuState.message
                    )
                    moveToState(contextMenuState.previousState)
                    return handled
                }
                // The callback result is returned, while onDelete decides whether the open banner
                // pointed at the deleted message.
                R.id.delete -> {
                    val handled = notifySimpleAction(
                            onDeleteAction,
                            contextMenuState.message
                    )
                    onDelete(contextMenuState.message, contextMenuState.previousState)
                    return handled
                }
            }
        }

        return false
    }

    /**
     * Wraps the activity window callback so a context menu closing is reported back here through
     * onPanelClosed.
     */
    fun onResume(fragment: BaseChatFragment) {
        getWindow(fragment).run {
            callback = MessageMenuWindowCallbackWrapper(callback)
                    .also {
                        windowCallbackWrapper = it
                    }
        }
    }

    /**
     * Does nothing if onResume never installed a wrapper.
     */
    fun onPause(fragment: BaseChatFragment) {
        windowCallbackWrapper?.run {
            // restore the callback that was wrapped in onResume
            getWindow(fragment).callback = wrappedCallback

            // Once the wrapper is gone, a menu still open would no longer report its close, so the
            // menu state is unwound here.
            onCloseContextMenu()
        }
    }

    /**
     * Hiding the input also closes any edit or reply banner, since both need the input to act on.
     */
    fun showMessageInput(show: Boolean) {
        composeMessageLayout.visibility = if (show) View.VISIBLE else View.GONE

        if (!show) {
            closeEditor()
        }
    }

    fun showMessageInputWithKeyboard() {
        showMessageInput(true)
        Utils.requestFocusAndKeyboard(messageEditText)
    }

    /**
     * Only a focused input has its keyboard hidden and loses focus; otherwise nothing changes.
     */
    fun makeInputInactive() {
        if (messageEditText.isFocused) {
            Utils.hideKeyboard(messageEditText.context, messageEditText)
            messageEditText.clearFocus()
        }
    }

    /**
     * Returns true only when a banner was closed, so callers can tell whether the action was
     * consumed. Editing clears the text it had preloaded; replying keeps the draft. Idle or menu
     * states return false and change nothing.
     */
    fun closeEditor(): Boolean {
        val contextMenuState = actionState
        return when (contextMenuState) {
            is MessageActionState.Editing -> {
                clearState(true)
                true
            }
            is MessageActionState.Replying -> {
                clearState(false)
                true
            }
            else -> false
        }
    }

    fun freezeMessageInput(freeze: Boolean) {
        if (freeze) {
            messageEditText.retainDrawingState()
        } else {
            messageEditText.invalidateDrawingState()
        }
    }

    /**
     * Only sent or failed messages get a menu. The state is set before menuActionShow runs because
     * the menu callbacks read it synchronously; if showing fails, the saved state is restored.
     * Example: a pending message leaves the state untouched, so the result is false unless a menu
     * was already showing.
     */
    fun onShowMessageMenu(menuActionShow: () -> Boolean, message: TextMessage): Boolean {
        if (isMenuAvailable(message)) {
            // we need to change state before we can show
            // menu because some methods will be called synchronously
            // on menu actionShow, before we get result
            val menuState = MessageActionState.ContextMenuShowing(actionState, message)
            actionState = menuState
            if (!menuActionShow()) {
                actionState = menuState.previousState
            }
        }

        return actionState is MessageActionState.ContextMenuShowing
    }

    /**
     * Unwinds only ContextMenuShowing. If an item click already moved to Editing or Replying, the
     * later panel close leaves that new state alone.
     */
    private fun onCloseContextMenu() {
        val contextMenuState = actionState
        if (contextMenuState is MessageActionState.ContextMenuShowing) {
            moveToState(contextMenuState.previousState)
        }
    }

    /**
     * Send is enabled when the trimmed text is non-empty, and while editing it must also differ
     * from the original. Example: editing "hi" and typing "hi " trims to "hi", so send stays
     * disabled.
     */
    private fun watchMessageEditing(editor: StatefulEditText) =
            editor.addTextChangedListener(object : SimpleTextWatcher() {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    sendButton.isEnabled = s?.trim()?.toString()?.let {
                        when (actionState) {
                            is MessageActionState.Editing ->
                                it.isNotEmpty() &&
                                        it != (actionState as MessageActionState.Editing)
                                        .message.content.text

                            else -> it.isNotEmpty()
                        }
                    } ?: false
                }
            })

    /**
     * The banner shows the author's name and the quoted text, with the separator given 1 dp
     * rounded corners.
     */
    private fun onStartReplying(message: TextMessage) {
        actionState = MessageActionState.Replying(message)

        messageEditorFrame.visibility = View.VISIBLE
        messageEditorTitle.setText(message.participant.name)

        messageEditorText.run {
            visibility = View.VISIBLE
            text = message.content.text.emojify()
        }

        messageEditorSeparator.run {
            visibility = View.VISIBLE
            background = RoundedCornersDrawable.wrap(background)
                    .setRadius(dpToPx(1).toFloat())
        }

        clearMessageSelection(recyclerView)
    }

    /**
     * The state is set before setText so the watcher sees Editing; the preloaded text equals the
     * original, which keeps send disabled until it changes.
     */
    private fun onStartEditing(message: TextMessage) {
        actionState = MessageActionState.Editing(message)

        messageEditorFrame.visibility = View.VISIBLE
        messageEditorTitle.setText(R.string.edit_message)

        messageEditorText.visibility = View.GONE

        messageEditorSeparator.visibility = View.GONE

        messageEditText.run {
            setText(message.content.text)
            // Places the cursor after the last character of the preloaded text.
            setSelection(message.content.text.length)

            // Focus and keyboard follow 500 ms later, after the text and selection are set.
            postDelayed({ Utils.requestFocusAndKeyboard(messageEditText) }, 500)
        }

        clearMessageSelection(recyclerView)
    }

    /**
     * Clearing the text first makes the watcher run while the old state still holds; the empty
     * text disables send either way.
     */
    internal fun clearState(clearText: Boolean) {
        if (clearText) {
            messageEditText.setText(null)
        }

        messageEditorFrame.visibility = View.GONE

        actionState = MessageActionState.Idle
    }

    /**
     * Routes by state: editing goes to onEditAction with the edited message, replying goes to
     * onSendAction with the replied-to message, and anything else goes to onSendAction with null.
     * Example: replying to M with "  ok " sends "ok" and M. Nothing checks for empty text here;
     * the disabled button covers that.
     */
    internal fun send() {
        messageEditText.text?.let {
            val text = it.trim().toString()

            when (actionState) {
                is MessageActionState.Editing ->
                    notifySendAction(onEditAction, text, (actionState as MessageActionState.Editing).message)

                is MessageActionState.Replying ->
                    notifySendAction(onSendAction, text, (actionState as MessageActionState.Replying).message)

                else -> notifySendAction(onSendAction, text, null)
            }

            clearState(true)
        }
    }

    /**
     * Yields null when no callback is set; callers ignore the result.
     */
    private fun notifySendAction(action: ((String, TextMessage?) -> Unit)?, text: String, replyTo: TextMessage?) =
            action?.invoke(text, replyTo)

    /**
     * True only when a callback exists; this becomes the menu click result.
     */
    private fun notifySimpleAction(action: ((TextMessage) -> Unit)?, message: TextMessage) =
            if (action != null) {
                action.invoke(message)
                true
            } else {
                false
            }

    /**
     * Throws if the fragment has no activity, so callers must run while it is attached.
     */
    private fun getWindow(fragment: BaseChatFragment): Window {
        val activity = fragment.activity!!
        return activity.window
    }

    /**
     * Edit needs the input visible, reply also needs a sent message, try again needs a failed one,
     * and delete is always shown in salmon.
     */
    private fun configureMyMessageMenu(menu: ContextMenu, context: Context, message: Message) {
        // edit visible while the message input is shown
        menu.findItem(R.id.edit).isVisible =
                composeMessageLayout.visibility == View.VISIBLE

        // reply visible for sent messages while the message input is shown
        menu.findItem(R.id.reply).isVisible = message.isSent &&
                composeMessageLayout.visibility == View.VISIBLE

        // try again visible for failed messages
        menu.findItem(R.id.try_again).isVisible = message.isFailed

        // delete visible in any state
        menu.findItem(R.id.delete).show(true, ContextCompat.getColor(context, R.color.salmon))
    }

    /**
     * Another participant's message can never be edited or retried.
     */
    private fun configureParticipantMessageMenu(menu: ContextMenu, context: Context, allowMessageRemoving: Boolean) {
        // reply visible while the message input is shown
        menu.findItem(R.id.reply).isVisible = composeMessageLayout.visibility == View.VISIBLE

        // edit hidden
        menu.findItem(R.id.edit).isVisible = false

        // try again hidden
        menu.findItem(R.id.try_again).isVisible = false

        // delete visible only when message removing is allowed
        menu.findItem(R.id.delete).show(allowMessageRemoving, ContextCompat.getColor(context, R.color.salmon))
    }

    /**
     * The copy item keeps the visibility it was inflated with.
     */
    private fun configureDefaultMessageMenu(menu: ContextMenu) {
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.reply).isVisible = false
        menu.findItem(R.id.try_again).isVisible = false
    }

    /**
     * Tints the title only when the item is shown and a colour is given.
     */
    private fun MenuItem.show(show: Boolean, tintColor: Int?) {
        if (show && tintColor != null) {
            title = Utils.textTint(title.toString(), tintColor)
        }
        isVisible = show
    }

    /**
     * Closes the banner only when it refers to the deleted message: an edit also clears its
     * preloaded text, while a reply keeps the draft. For any other message the saved state is
     * restored.
     */
    private fun onDelete(message: TextMessage, previousState: MessageActionState) {
        when (previousState) {
            is MessageActionState.Editing -> if (message == previousState.message) {
                clearState(true)
            } else {
                moveToState(previousState)
            }
            is MessageActionState.Replying -> if (message == previousState.message) {
                clearState(false)
            } else {
                moveToState(previousState)
            }
            else -> moveToState(previousState)
        }
    }

    /**
     * Every state return also clears the list's message selection.
     */
    private fun moveToState(state: MessageActionState) {
        clearMessageSelection(recyclerView)

        actionState = state
    }

    /**
     * Messages that are neither sent nor failed get no menu.
     */
    private fun isMenuAvailable(message: TextMessage) =
            message.isSent || message.isFailed

    /**
     * The cast requires the list adapter to be a ChatAdapter.
     */
    private fun clearMessageSelection(recycler: RecyclerView) {
        (recycler.adapter as ChatAdapter).clearMessageSelection()
    }

    /**
     * Forwards every window callback unchanged, adding behaviour only in onPanelClosed.
     */
    inner class MessageMenuWindowCallbackWrapper(val wrappedCallback: Window.Callback) : Window.Callback {

        override fun onPanelClosed(featureId: Int, menu: Menu) {
            wrappedCallback.onPanelClosed(featureId, menu)
            // The original callback runs first, then only a context menu panel unwinds the menu
            // state.
            if (featureId == Window.FEATURE_CONTEXT_MENU) {
                onCloseContextMenu()
            }
        }

        override fun dispatchGenericMotionEvent(event: MotionEvent?) =
                wrappedCallback.dispatchGenericMotionEvent(event)

        override fun dispatchKeyEvent(event: KeyEvent?) =
                wrappedCallback.dispatchKeyEvent(event)

        override fun dispatchKeyShortcutEvent(event: KeyEvent?) =
                wrappedCallback.dispatchKeyShortcutEvent(event)

        override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) =
                wrappedCallback.dispatchPopulateAccessibilityEvent(event)

        override fun dispatchTouchEvent(event: MotionEvent?) =
                wrappedCallback.dispatchTouchEvent(event)

        override fun dispatchTrackballEvent(event: MotionEvent?) =
                wrappedCallback.dispatchTrackballEvent(event)

        override fun onActionModeFinished(mode: ActionMode?) =
                wrappedCallback.onActionModeFinished(mode)

        override fun onActionModeStarted(mode: ActionMode?) =
                wrappedCallback.onActionModeStarted(mode)

        override fun onAttachedToWindow() =
                wrappedCallback.onAttachedToWindow()

        override fun onContentChanged() =
                wrappedCallback.onContentChanged()

        override fun onCreatePanelMenu(featureId: Int, menu: Menu) =
                wrappedCallback.onCreatePanelMenu(featureId, menu)

        override fun onCreatePanelView(featureId: Int) =
                wrappedCallback.onCreatePanelView(featureId)

        override fun onDetachedFromWindow() =
                wrappedCallback.onDetachedFromWindow()

        override fun onMenuItemSelected(featureId: Int, item: MenuItem) =
                wrappedCallback.onMenuItemSelected(featureId, item)

        override fun onMenuOpened(featureId: Int, menu: Menu) =
                wrappedCallback.onMenuOpened(featureId, menu)

        override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) =
                wrappedCallback.onPreparePanel(featureId, view, menu)

        override fun onSearchRequested() =
                wrappedCallback.onSearchRequested()

        override fun onSearchRequested(searchEvent: SearchEvent?) =
                wrappedCallback.onSearchRequested(searchEvent)

        override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) =
                wrappedCallback.onWindowAttributesChanged(attrs)

        override fun onWindowFocusChanged(hasFocus: Boolean) =
                wrappedCallback.onWindowFocusChanged(hasFocus)

        override fun onWindowStartingActionMode(callback: ActionMode.Callback?) =
                wrappedCallback.onWindowStartingActionMode(callback)

        override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int) =
                wrappedCallback.onWindowStartingActionMode(callback, type)
    }
}
