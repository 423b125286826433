/*
 * Renders a conversations list screen driven by ConversationListPresenter. The presenter pushes
 * diffed lists, load status and a messaging state into the View callbacks, and the fragment draws
 * the list, the empty view and the toolbar menu from them. The presenter is attached in onStart
 * and detached in onStop, so callbacks arrive only between those two calls. User actions are sent
 * back to the presenter or to navigation through contentSwitcher: tap, mute, delete, pull to
 * refresh, scrolling near the end and new conversation. Creating a conversation branches on the
 * last messaging state into a type sheet, a participant chooser or a dialog.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback
import com.brivivel.android.app.adapters.chat.conversations.ConversationListAdapter
import com.brivivel.android.app.adapters.chat.conversations.ConversationListDiffEvaluator
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.data.reductor.meta.ConversationListStatus
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.chat.ConversationListPresenter
import com.brivivel.android.app.mvp.chat.MessagingState
import com.brivivel.android.app.mvp.chat.MessagingState.*
import com.brivivel.android.app.mvp.chat.isDisabled
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout
import com.brivivel.android.app.widget.behavior.FixAppBarLayoutBehavior
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.brivivel.android.app.widget.recyclerview.swipe.AdvancedItemTouchHelper
import com.google.android.material.appbar.AppBarLayout
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

class ConversationsFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable, ConversationListPresenter.View {

    /**
     * Read through .state each time the toolbar is set up or the menu is prepared, so colors
     * reflect the appearance settings at those moments.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    @Inject
    lateinit var conversationsPresenter: ConversationListPresenter

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val appBarLayout by bindView<AppBarLayout>(R.id.appbar)
    private val collapsingToolbarLayout by bindView<CustomMultilineCollapsingToolbarLayout>(R.id.collapsing_toolbar)

    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)
    private val emptyView by bindView<View>(R.id.empty)
    private val emptyTitle by bindView<TextView>(R.id.empty_title)
    private val emptyMessage by bindView<TextView>(R.id.empty_message)
    private val emptyButton by bindView<BrivivelButton>(R.id.empty_button)

    /**
     * Both are assigned during onViewCreated, and onConversationsUpdated and onPause read them, so
     * those paths must not run before the view exists.
     */
    private lateinit var conversationsLayoutManager: LinearLayoutManager
    private lateinit var conversationMenuHelper: AdvancedItemTouchHelper

    /**
     * Created with the fragment rather than the view, so its items outlive view recreation. Those
     * items are the current list read by onResume, onInvalidateConversations, the LOADING status
     * and the menu visibility check.
     */
    private val conversationsAdapter = ConversationListAdapter()
    private val participantChooser = ParticipantChooser()

    /**
     * Last state reported by the presenter. It drives the empty-view texts, the menu tint, the
     * new_conversation visibility and which branch onCreateConversation() takes. Until the
     * presenter reports a state, the container-level default hides new_conversation.
     */
    private var messagingState = MESSAGING_ENABLED_CONTAINER_LEVEL

    override fun getLayoutResource() = R.layout.fragment_conversations

    override fun hideSystemToolbar() = true

    override fun startInModalMode() = true

    override fun getTitle(context: Context): String {
        return context.getString(R.string.private_messages)
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The participant chooser sees every result first, and only results it does not claim
        // reach the base class.
        if (!participantChooser.processResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConversationsUpdated(diffEvaluator: ConversationListDiffEvaluator) {
        // Captured before the swap, because rows inserted above the first visible one can push it
        // out of view. If the user was at the top, the scroll below brings the head of the list
        // back into view.
        val wasAtTop = conversationsLayoutManager.findFirstVisibleItemPosition() == 0

        // The adapter's items are replaced first, and the evaluator's diff is then dispatched to
        // the adapter as change notifications.
        conversationsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(conversationsAdapter)

        when {
            diffEvaluator.newItems.isEmpty() -> {
                emptyView.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
            }
            else -> {
                emptyView.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE

                // Closes any swiped-open row menu so it does not stay open on a row whose content
                // may have changed.
                conversationMenuHelper.closeOpened()
            }
        }

        if (wasAtTop) {
            recyclerView.scrollToPosition(0)
        }

        // Reruns onPrepareOptionsMenu, because new_conversation visibility depends on whether the
        // list is empty.
        activity?.invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_conversations, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onInvalidateConversations() {
        // Hands the adapter's current items back to the presenter to be re-evaluated; the LOADING
        // status does the same.
        conversationsPresenter.updateConversations(conversationsAdapter.items)
    }

    override fun onMessagingStateUpdated(state: MessagingState) {
        this.messagingState = state

        // Sets up the empty view for each state. A user who disabled messaging gets a button that
        // calls enableMessaging directly. An organizer-disabled list gets only an explanatory
        // message and no button.
        when (state) {
            MESSAGING_ENABLED_CONTAINER_LEVEL -> {
                emptyTitle.setText(R.string.conversations_list_empty_container_level)
                emptyButton.visibility = View.GONE
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.setText(R.string.conversations_list_empty_container_level_message)

            }
            // These three states share one empty view whose button calls onCreateConversation(),
            // and that method branches on messagingState again.
            MESSAGING_ENABLED_EVENT_LEVEL,
            MESSAGING_DIRECT_ENABLED,
            MESSAGING_GROUP_ENABLED -> {
                emptyTitle.setText(R.string.conversations_list_empty_event_level)
                emptyMessage.visibility = View.GONE
                emptyButton.visibility = View.VISIBLE

                emptyButton.setText(getString(R.string.start_messaging))
                emptyButton.setOnClickListener { onCreateConversation() }
            }
            MESSAGING_DISABLED_BY_USER -> {
                emptyTitle.setText(R.string.conversations_list_disabled)
                emptyMessage.visibility = View.GONE
                emptyButton.visibility = View.VISIBLE

                emptyButton.setText(getString(R.string.enable_private_messaging))
                emptyButton.setOnClickListener { conversationsPresenter.enableMessaging() }
            }
            MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> {
                emptyTitle.setText(R.string.conversations_list_disabled)
                emptyButton.visibility = View.GONE
                emptyMessage.visibility = View.VISIBLE
                emptyMessage.setText(R.string.conversations_list_disabled_by_organizer_message)
            }
        }

        // Rebuilds the menu because its tint and item visibility depend on messagingState; the !!
        // throws if the fragment is detached.
        activity!!.invalidateOptionsMenu()
    }

    override fun onOpenConversation(conversation: Conversation, showEventLabel: Boolean) {
        val switcher = contentSwitcher()
        // navigation failures are ignored
        runCatching {
            // The conversation's event id is passed to the activity transition parameters.
            switcher.switchContent(SwitcherParams.Producer.create(ContentTypes.CONVERSATION,
                    ConversationParams(conversation, showEventLabel),
                    TransitionParams.buildActivityTransition()
                            .eventId(conversation.event.id)
                            .build()))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is consumed only when onCreateConversation() returns true; otherwise it goes to
        // the base class.
        return if (item.itemId == R.id.new_conversation) onCreateConversation() else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Closes any open row menu before the fragment leaves the foreground.
        conversationMenuHelper.closeOpened()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val colors = colorsCursor.state

        super.onPrepareOptionsMenu(menu)

        var textColor = colors.foreground()
        // A disabled state dims the icons to 20% of the way from background to foreground. For
        // example, a white background and black foreground give each channel 255*0.8 + 0*0.2 =
        // 204, a light gray.
        if (messagingState.isDisabled()) {
            textColor = ColorUtils.blendARGB(colors.background(), textColor, 0.2f)
        }
        MenuTint.colorIcons(toolbar, textColor)

        // new_conversation is shown only outside container level and only when the list has items.
        // When the list is empty, the empty view's own button offers the action instead.
        menu.findItem(R.id.new_conversation).isVisible = messagingState !== MESSAGING_ENABLED_CONTAINER_LEVEL && !conversationsAdapter.items.isEmpty()
    }

    override fun onResume() {
        super.onResume()

        // Refreshes only when nothing is loaded, so returning to a filled list does not reload it.
        if (conversationsAdapter.items.isEmpty()) {
            conversationsPresenter.refresh()
        }

        // A chat type sheet already present in the fragment manager gets its click callback
        // re-bound to this fragment, so a pick made in it opens the chooser here.
        val chatSelectorBottomSheet = ChatSelectorBottomSheet.find(fragmentManager!!)
        chatSelectorBottomSheet?.onItemClick = { showParticipantChooser(it) }
    }

    override fun onStart() {
        super.onStart()
        conversationsPresenter.attachView(this)
    }

    /**
     * RELOADING shows the spinner only over an empty list, and IDLE always hides it. LOADING
     * re-submits the current items to the presenter, and ERROR shows an alert.
     */
    override fun onStateChanged(status: ConversationListStatus) { when (status) {
        ConversationListStatus.RELOADING -> {
            if (conversationsAdapter.items.isEmpty()) {
                swipeRefreshLayout.isRefreshing = true
            }
        }
        ConversationListStatus.LOADING -> {
            conversationsPresenter.updateConversations(conversationsAdapter.items)
        }
        ConversationListStatus.ERROR -> {
            Utils.showAlert(activity, getString(R.string.can_not_load_conversations))
        }
        ConversationListStatus.IDLE -> {
            swipeRefreshLayout.isRefreshing = false
        }
    } }

    override fun onStop() {
        conversationsPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()

        // The touch helper must exist before any list update or onPause, since both call
        // closeOpened on it.
        conversationMenuHelper = AdvancedItemTouchHelper(ConversationMenuCallback())
                .also { it.attachToRecyclerView(recyclerView) }

        // Participants chosen in the chooser are routed to the create-conversation screen.
        participantChooser.onCreate = { onCreateConversation(it) }
    }

    private fun onCreateConversation(participants: List<ChatParticipant>) {
        // Opens the create-conversation screen with the chosen participants.
        val switcher = contentSwitcher()
        // navigation failures are ignored
        runCatching {
            switcher.switchContent(SwitcherParams.Producer.create(ContentTypes.CREATE_CONVERSATION, CreateConversationParams(participants)))
        }
    }

    /**
     * Returns true when the action was handled. Container level falls to else and returns false,
     * so the menu item passes to the base class. Event level first asks for the chat type, while
     * group-only and direct-only states open the matching chooser straight away.
     */
    private fun onCreateConversation(): Boolean {
        return when (messagingState) {
            MESSAGING_ENABLED_EVENT_LEVEL -> {
                showConversationCreationMenu()
                true
            }
            MESSAGING_GROUP_ENABLED -> {
                showGroupChooser(participantChooser)
                true
            }
            MESSAGING_DIRECT_ENABLED -> {
                showSinglePersonChooser(participantChooser)
                true
            }
            MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> {
                MaterialDialog.Builder(context!!).apply {
                    title(R.string.conversations_list_disabled)
                    content(R.string.conversations_list_disabled_by_organizer_message)
                    negativeText(R.string.close)
                    // The handler is empty, so a button press only closes the dialog;
                    // cancelable(false) means the dialog can be dismissed only through its
                    // buttons.
                    onAny { _, _ -> }

                    cancelable(false)
                }.show()
                true
            }
            MESSAGING_DISABLED_BY_USER -> {
                MaterialDialog.Builder(context!!).apply {
                    title(R.string.enable_messaging_dialog_title)
                    content(R.string.enable_messaging_dialog_content)

                    positiveText(R.string.enable)
                    // Confirming calls enableMessaging, and cancelling only closes the dialog.
                    onPositive { _, _ -> conversationsPresenter.enableMessaging() }

                    negativeText(android.R.string.cancel)
                    onNegative { _, _ -> }

                    cancelable(false)
                }.show()
                true
            }
            else -> false
        }
    }

    private fun onDeleteConversation(conversation: Conversation) {
        // Asks for confirmation before clearing a conversation.
        MaterialDialog.Builder(context!!).apply {
            title(R.string.delete_conversation_dialog_title)
            content(R.string.delete_conversation_dialog_message)

            positiveText(R.string.delete)
            positiveColorRes(R.color.salmon)
            onPositive { _, _ ->
                conversationMenuHelper.closeOpened()
                conversationsPresenter.clear(conversation)
            }

            negativeText(android.R.string.cancel)
        }.show()
    }

    private fun onMuteConversation(conversation: Conversation) {
        // Closes the open row menu and then toggles mute through the presenter.
        conversationMenuHelper.closeOpened()
        conversationsPresenter.switchMute(conversation)
    }

    private fun setupRecyclerView() {
        conversationsLayoutManager = LinearLayoutManager(context)

        // Moves the refresh indicator's start offset to 0 while keeping the current end offset.
        swipeRefreshLayout.setProgressViewOffset(true, 0, swipeRefreshLayout.progressViewEndOffset)
        // A pull gesture calls the same presenter refresh that onResume uses for an empty list.
        swipeRefreshLayout.setOnRefreshListener(conversationsPresenter::refresh)

        recyclerView.layoutManager = conversationsLayoutManager
        recyclerView.scrollToPosition(conversationsLayoutManager.findFirstVisibleItemPosition())

        conversationsAdapter.conversationClickListener = { conversationsPresenter.openConversation(it) }
        conversationsAdapter.muteClickListener = { onMuteConversation(it) }
        conversationsAdapter.deleteClickListener = { onDeleteConversation(it) }
        recyclerView.adapter = conversationsAdapter

        // The listener is given LOAD_MORE_TRESHHOLD and the layout manager, and each loadMore
        // request asks the presenter for more conversations.
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(LOAD_MORE_TRESHHOLD, conversationsLayoutManager) {
            override fun loadMore() {
                conversationsPresenter.loadMore()
            }
        })
    }

    private fun setupToolbar() {
        // Colors are read once, when the view is created.
        val colors = colorsCursor.state

        baseActivity.setSupportActionBar(toolbar)

        FixAppBarLayoutBehavior.disableDragGestures(appBarLayout)

        collapsingToolbarLayout.apply {
            title = getTitle(context)
            setBackgroundColor(colors.background())
            setCollapsedTitleTextColor(colors.text())
            setExpandedTitleColor(colors.text())
            setContentScrimColor(colors.background())
        }

        // The back arrow is tinted with the foreground color and closes the fragment.
        toolbar.navigationIcon = Utils.tintedDrawable(
                toolbar.getContext(),
                R.drawable.ic_arrow_back,
                colors.foreground())
        toolbar.setNavigationOnClickListener { closeFragment() }
    }

    private fun showConversationCreationMenu() {
        // Offers both chat types. The choices are copied into an ArrayList because that is the
        // type show takes.
        val types = arrayOf(ChatSelectorItem.Direct, ChatSelectorItem.Group)

        ChatSelectorBottomSheet
                .show(fragmentManager!!, ArrayList(types.toList()))
                .onItemClick = { showParticipantChooser(it) }
    }

    private fun showParticipantChooser(item: ChatSelectorItem) {
        // Maps the chosen chat type to the matching participant chooser.
        when (item) {
            is ChatSelectorItem.Group -> showGroupChooser(participantChooser)
            is ChatSelectorItem.Direct -> showSinglePersonChooser(participantChooser)
        }
    }

    private fun showGroupChooser(participantChooser: ParticipantChooser) {
        participantChooser.openChooser(
                contentSwitcher(),
                SelectParticipantsParams.group(getString(R.string.select_people)))
    }

    private fun showSinglePersonChooser(participantChooser: ParticipantChooser) {
        participantChooser.openChooser(
                contentSwitcher(),
                SelectParticipantsParams.single(getString(R.string.private_message)))
    }

    companion object {
        private const val LOAD_MORE_TRESHHOLD = 20
    }
}
