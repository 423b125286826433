/*
 * Runs a chat screen that subclasses extend. It reads a ConversationParams from the fragment
 * arguments, builds the toolbar, the message-input actions and a reversed RecyclerView, and passes
 * user actions on to ChatPresenter. The presenter is attached in onStart and detached in onStop.
 * While attached, it calls back through the ChatPresenter.View methods to refresh the header, diff
 * the adapter items, scroll the list and toggle progress. conversationHelper, messageActionHelper,
 * chatItemAnimator and linearLayoutManager are lateinit and are set only in onViewCreated, so
 * every later lifecycle or callback method depends on that having run first.
 */
package com.brivivel.android.app.fragments.chat

import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.ChatAdapter
import com.brivivel.android.app.adapters.chat.ChatListDiffEvaluator
import com.brivivel.android.app.adapters.chat.animation.ChatItemAnimationExecutorFactoryImpl
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.chat.ChatPresenter
import com.brivivel.android.app.transformation.SquareInsetsTransformation
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.ParticipantListParams
import com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.widget.behavior.transitions.TextResizeTransition
import com.brivivel.android.app.widget.notification.CounterFrameLayout
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator
import com.brivivel.android.app.widget.listeners.LoadMoreFromTopScrollListener
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.yheriatovych.reductor.Cursor
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Slide
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Subscription
import rx.functions.Action0
import rx.schedulers.Schedulers
import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewChildAttachEvent

/**
 * Subclasses supply only the subtitle, through setSubtitleView. Everything else is done here
 * through contentSwitcher, each call wrapped in runCatching: profiles, participant lists, image
 * preview and group details.
 */
abstract class BaseChatFragment: BaseAppFragmentKt(), ChatPresenter.View, ParametrizedFragment {

    /**
     * Its state is read once, in setupToolbar, for the background, foreground, text and subtitle
     * colors. A later change to the state is not applied by this class.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    @Suppress("MemberVisibilityCanBePrivate")
    @Inject
    lateinit var chatPresenter: ChatPresenter

    /**
     * appBar and titleView get their transition names in onViewCreated and are the shared elements
     * of openDetailsTransition.
     */
    val appBar : AppBarLayout by bindView(this, R.id.appbar)
    val toolbar : Toolbar by bindView(this, R.id.toolbar)
    val toolbarTitle : View by bindView(this, R.id.toolbar_title)
    val titleView : TextView by bindView(this, R.id.title_text_view)
    private val subtitleView : TextView by bindView(this, R.id.subtitle_text_view)
    private val avatarView : RoundedImageView by bindView(this, R.id.avatar_image_view)
    val fabScrollDown : FloatingActionButton by bindView(this, R.id.fab_scroll_down)
    val scrollDownContainer : CounterFrameLayout by bindView(this, R.id.scroll_down_container)
    val chatContainer : LinearLayout by bindView(this, R.id.chat_container)
    val recyclerView : RecyclerView by bindView(this, R.id.recycler_view)
    private val progressView : MaterialProgressView by bindView(this, R.id.progress_wheel)

    private val muteView : View by bindView(this, R.id.muted_badge)

    /**
     * Created with the fragment instance rather than with its view. onInvalidateMessageList hands
     * its current items to the presenter as the old list.
     */
    private val chatAdapter = ChatAdapter()

    lateinit var messageActionHelper: MessageActionHelper
    lateinit var conversationHelper : ConversationHelper
    private lateinit var chatItemAnimator: CustomItemAnimator
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Recorded just before each list update. It is true only when position 0 was fully visible, so
     * onMessageListScrollTo jumps to the bottom only for a user who was already there.
     */
    private var allowScrollToLastMessage = false


    override fun startInModalMode() = true
    override fun hideSystemToolbar() = true


    /**
     * Called from setToolbarContent, so it runs on view creation and again on every conversation
     * update.
     */
    abstract fun setSubtitleView(subtitleView: TextView)

    /**
     * Views targeted as shared_list slide and fade in together over 300 ms. The shared_header
     * target fades in after a 300 ms delay, so it starts as the list finishes. Meanwhile the app
     * bar and title move as shared elements with transform, text-resize and bounds changes, also
     * over 300 ms.
     */
    private fun openDetailsTransition(builder:FragmentTransitionParams.Builder) = builder.apply {
        enterTransition(TransitionSet().also {
            it.addTransition(TransitionSet().also {
                it.addTransition(Slide())
                it.addTransition(Fade(Fade.IN))
            }.also {
                it.setOrdering(TransitionSet.ORDERING_TOGETHER)
                it.addTarget(getString(R.string.shared_list))
                it.setDuration(300)
            })
            it.addTransition(Fade(Fade.IN).addTarget(getString(R.string.shared_header))
                    .setStartDelay(300))
        })
        sharedElementEnterTransition(TransitionSet().also {
            it.addTransition(ChangeTransform().also { transition -> transition.reparent = false })
            it.addTransition(TextResizeTransition())
            it.addTransition(ChangeBounds())
            it.setDuration(300)
        })
        addSharedElement(appBar, getString(R.string.shared_appbar))
        addSharedElement(titleView, getString(R.string.shared_title))
    }.build()

    /**
     * With reverseLayout set, position 0 sits at the bottom of the list. A fast scroll jumps there
     * at once; otherwise the list animates to it.
     */
    fun scrollToLastMessage(fastScroll : Boolean) = recyclerView.run {
        when(fastScroll) {
            true -> scrollToPosition(0)
            else -> smoothScrollToPosition(0)
        }
    }

    /**
     * Takes the first fully visible position, which in the reversed list is the lowest fully shown
     * row. The adapter maps that position to a message, and only a non-null result is sent to the
     * presenter as read.
     */
    fun notifyMessageRead() {
        linearLayoutManager.findFirstCompletelyVisibleItemPosition().let {
            chatAdapter.findFirstCompletedMessageFor(it)?.let(chatPresenter::readMessage)
        }
    }

    /**
     * Rewrites the title, subtitle, avatar and mute badge from conversationHelper each time, so it
     * can be re-run safely on every conversation update.
     */
    private fun setToolbarContent() {
        val helper = conversationHelper
        Utils.setValueOrHide(helper.getTitle(context!!), titleView)
        setSubtitleView(subtitleView)
        // The same 40 dp pixel size is used for the placeholder and for the resized image, so the
        // avatar keeps its size while it loads and if loading fails.
        val iconSize = 40.dpToPx()
        val placeholder = helper.getConversationIconPlaceholder(context!!, iconSize)
        PicassoProvider.get().load(helper.getConversationIconUrl())
                .resize(iconSize, iconSize)
                .centerCrop()
                .transform(SquareInsetsTransformation.instance)
                .error(placeholder)
                .placeholder(placeholder)
                .into(avatarView, null)
        // The badge shows only when the conversation is both active and muted. A muted
        // conversation that is not active hides it.
        muteView.visibility = when(helper.isConversationActive && helper.isMuted) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Needs the fragment's view, so it is called only from onViewCreated. It must run before
     * setupRecyclerView, which takes a bound reference to messageActionHelper.
     */
    private fun setupMessageActions() {
        messageActionHelper = MessageActionHelper(view!!).also { helper ->
            helper.conversationHelper = conversationHelper
            // The input stays frozen after a send until a child attaches to the list; the
            // subscription set up in onResume then unfreezes it. The list also jumps to the bottom
            // right away.
            helper.onSendAction = { message, editedMessage ->
                helper.freezeMessageInput(true)
                chatPresenter.sendMessage(message, editedMessage)
                scrollToLastMessage(true)
            }
            // An edit with no target message is ignored.
            helper.onEditAction = { editedText, message ->
                message?.let { chatPresenter.editMessage(it, editedText) }
            }
            helper.onResendAction = chatPresenter::resendMessage
            helper.onCopyAction = chatPresenter::copyMessage
            helper.onDeleteAction = chatPresenter::removeMessage
        }
    }

    /**
     * Runs on the current colors state, so background(), foreground(), text() and subtitle() come
     * from that state.
     */
    private fun setupToolbar() = colorsCursor.state.run {
        baseActivity.setSupportActionBar(toolbar)
        appBar.setBackgroundColor(background())
        toolbar.apply {
            navigationIcon = Utils.tintedDrawable(baseActivity, R.drawable.ic_arrow_back, foreground())
            // The toolbar must already have an overflow icon after setSupportActionBar; a null
            // icon throws here.
            overflowIcon = Utils.tintedDrawable(overflowIcon!!, foreground())
            setBackgroundColor(background())
            setTitleTextColor(text())
            // Goes through this class's closeFragment override, so an open editor is closed first.
            setNavigationOnClickListener { closeFragment() }
        }

        titleView.apply {
            setTextColor(text())
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    Utils.tintedDrawable(baseActivity, R.drawable.ic_chevron_right, subtitle()), null)
        }
        subtitleView.setTextColor(subtitle())
        avatarView.visibility = View.VISIBLE
    }

    /**
     * messageActionHelper::onShowMessageMenu is bound when this runs. If setupMessageActions had
     * not run, the lateinit access would throw.
     */
    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context)
        chatItemAnimator = CustomItemAnimator(
                ChatItemAnimationExecutorFactoryImpl(view, chatAdapter))

        recyclerView.apply {
            chatAdapter.also { adapter ->
                adapter.participantClickListener = {
                    onViewProfile(it)
                }
                adapter.joinedParticipantsClickListener = {
                    showJoinedParticipants(it)
                }
                adapter.leftParticipantsClickListener = {
                    showLeftParticipants(it)
                }
                adapter.messageMenuOpenListener = messageActionHelper::onShowMessageMenu
                adapter.conversationIconClickListener = { iconView, avatarUrl ->
                    showEditedConversationAvatar(iconView, avatarUrl)
                }
                // Inside the also block, adapter names the lambda parameter, so this.adapter is
                // needed to reach the RecyclerView property.
                this.adapter = adapter
            }
            // Puts position 0 at the bottom. This is why the scroll-to-last, read-marking and
            // fast-scroll checks all test against position 0.
            linearLayoutManager.reverseLayout = true
            layoutManager = linearLayoutManager

            chatItemAnimator.also {
                // Items are added over 350 ms and moved over 210 ms.
                it.addDuration = 350
                it.moveDuration = 210
            }.run {
                itemAnimator = this
            }

            // Two load listeners share the layout manager and PRELOAD_THRESHOLD of 20. This one
            // asks the presenter for previous messages; the next one asks for new messages.
            addOnScrollListener(object : LoadMoreScrollListener(PRELOAD_THRESHOLD, linearLayoutManager) {
                override fun loadMore() {
                    chatPresenter.loadPreviousMessages()
                }
            })
            addOnScrollListener(object : LoadMoreFromTopScrollListener(PRELOAD_THRESHOLD, linearLayoutManager) {
                override fun loadMore() {
                    chatPresenter.loadNewMessages()
                }
            })
            // Every touch on the list makes the input inactive. Returning false lets the list
            // still handle the touch and scroll.
            setOnTouchListener { _, _ -> messageActionHelper.makeInputInactive(); false }
        }
    }

    /**
     * runCatching captures any exception from the switcher and drops it, so a failed navigation
     * leaves the chat as it is.
     */
    private fun showEditedConversationAvatar(avatarView: View, avatarUrl: String) {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams(ContentTypes.IMAGE_PREVIEW,
                    ImagePreviewParams(Uri.parse(avatarUrl)),
                    TransitionParams.buildActivityTransition().imagePreview(avatarView)))
        }
    }

    private fun showJoinedParticipants(participants: List<ChatParticipant>) {
        showParticipants(getString(R.string.joined_participants), participants)
    }

    private fun showLeftParticipants(participants: List<ChatParticipant>) {
        showParticipants(getString(R.string.left_participants), participants)
    }

    /**
     * Exactly one participant opens that profile directly. Any other count, including an empty
     * list, opens the titled participant list.
     */
    private fun showParticipants(groupTitle: String, participants: List<ChatParticipant>) {
        if (participants.size == 1) {
            onViewProfile(participants.first())
        } else {
            contentSwitcher().runCatching {
                switchContent(SwitcherParams.create(ContentTypes.SHOW_CHAT_PARTICIPANTS,
                        ParticipantListParams(participants, groupTitle)))
            }
        }
    }

    /**
     * Unfreezes the message input on the next animation frame of the list.
     */
    private fun unfreezeMessageInput() {
        // Posting to the next animation frame lets the list finish laying out the newly attached
        // child before input is re-enabled.
        recyclerView.postOnAnimation {
            messageActionHelper.freezeMessageInput(false)
        }
    }

    /**
     * A first visible position above 0 means the bottom row is off screen. For example, position 3
     * shows the button, and the counter too unless joining is required. Position 0, or -1 for an
     * empty list, hides both.
     */
    fun updateFastScrollButtonVisibility() {
        when(linearLayoutManager.findFirstVisibleItemPosition() > 0) {
            true -> run {
                fabScrollDown.show()
                scrollDownContainer.showCounter(!conversationHelper.isJoinRequired)
            }
            else -> run {
                fabScrollDown.hide()
                scrollDownContainer.showCounter(false)
            }
        }
    }

    /**
     * Opens group details for the current conversation, using the shared-element transition built
     * by openDetailsTransition.
     */
    fun openGroupChatDetails() {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.create(ContentTypes.GROUP_CHAT_DETAILS,
                    ConversationParams(conversationHelper.conversation),
                    FragmentTransitionParams.Builder().run { openDetailsTransition(this) }
            ))
        }
    }

    /**
     * The presenter's view state is cleared only on a fresh creation, so a restored fragment keeps
     * it. The arguments must hold a ConversationParams under content_params; a missing value
     * throws IllegalStateException, and another ContentParams type fails the cast.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            chatPresenter.clearViewState()
        }
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        conversationHelper = ConversationHelper((params as ConversationParams).conversation)

        // These names must match the strings used in openDetailsTransition for the shared elements
        // to pair up.
        titleView.transitionName = getString(R.string.shared_title)
        appBar.transitionName = getString(R.string.shared_appbar)
        toolbar.transitionName = getString(R.string.shared_toolbar)

        // The order matters: message actions first, because the recycler setup and toolbar content
        // use messageActionHelper and conversationHelper.
        setupMessageActions()
        setupToolbar()
        setToolbarContent()
        setupRecyclerView()

        // A first visible position of 150 jumps straight to the bottom, while 40 scrolls there
        // smoothly. The cutoff is 100.
        fabScrollDown.setOnClickListener {
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            scrollToLastMessage(firstVisiblePosition > 100)
        }

        // The progress view stays visible until the presenter calls onShowProgress(false).
        progressView.show()
    }

    /**
     * Attaching here pairs with detachView in onStop, and the context-menu registration pairs with
     * its removal there.
     */
    override fun onStart() {
        super.onStart()
        chatPresenter.attachView(this, conversationHelper.conversation)
        registerForContextMenu(recyclerView)
    }

    /**
     * The menu is built by messageActionHelper whichever view was pressed.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        messageActionHelper.onCreateMessageMenu(context!!, menu, activity!!.menuInflater)
    }

    /**
     * messageActionHelper gets the first chance to handle the item; only unhandled items reach the
     * default handling.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean =
            messageActionHelper.onMessageMenuItemClick(item) || super.onContextItemSelected(item)

    /**
     * Replaces the stored helper and passes it to messageActionHelper, so later clicks and menu
     * actions use the new conversation state. invalidateOptionsMenu makes the activity rebuild its
     * options menu.
     */
    override fun onConversationUpdated(conversationHelper: ConversationHelper) {
        this.conversationHelper = conversationHelper

        setToolbarContent()
        messageActionHelper.conversationHelper = conversationHelper

        scrollDownContainer.setCounterColor(conversationHelper.getCounterColor(context!!))
        scrollDownContainer.setCounterValue(conversationHelper.unreadMessagesCount())
        activity?.invalidateOptionsMenu()
    }

    override fun onConversationLeft() {
        closeFragment()
    }

    /**
     * Re-reads showEventLabel from the same arguments each time and gives the presenter the
     * adapter's current items to rebuild from.
     */
    override fun onInvalidateMessageList() {
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        val showEventLabel = (params as ConversationParams).showEventLabel
        chatPresenter.updateMessageList(chatAdapter.items, showEventLabel)
    }

    /**
     * The bottom check runs before the swap so that it reflects what the user saw. Swapping in the
     * new items before applyDiff means the adapter already holds them when the diff notifications
     * arrive.
     */
    override fun onMessageListUpdated(diffEvaluator: ChatListDiffEvaluator) {
        allowScrollToLastMessage = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0

        chatAdapter.swap(diffEvaluator.newItems, false)

        diffEvaluator.applyDiff(chatAdapter)
    }

    /**
     * A positive position is scrolled to with an offset of half the container's measured height.
     * For example, a 1200 px container gives a 600 px offset. Posting waits until the container
     * has been measured. Any other position goes to the bottom only if allowScrollToLastMessage is
     * set, and read-marking runs after that layout.
     */
    override fun onMessageListScrollTo(messagePosition: Int) {
        if (messagePosition > 0) {
            chatContainer.post {
                linearLayoutManager.scrollToPositionWithOffset(messagePosition, chatContainer.measuredHeight / 2)
            }
        } else if (allowScrollToLastMessage) {
            scrollToLastMessage(true)
            recyclerView.post(this::notifyMessageRead)
        }
    }

    /**
     * The scroll stream is debounced on the computation scheduler. Its result is posted back to
     * the list, so notifyMessageRead runs on the main thread once scrolling has been quiet for 100
     * ms. Both subscriptions drop errors through empty handlers.
     */
    override fun onResume() {
        super.onResume()
        messageActionHelper.onResume(this)

        // Every scroll event updates the fast-scroll button; the limited stream marks messages read.
        RxRecyclerView.scrollEvents(recyclerView)
                .doOnNext { updateFastScrollButtonVisibility() }
                .debounce(100L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe({ recyclerView.post(this::notifyMessageRead) }, {})
                .wire()

        // Only attach events pass the filter. Each one unfreezes the input, and ending the
        // subscription on pause unfreezes it too, so the input is not left frozen across a pause.
        RxRecyclerView.childAttachStateChangeEvents(recyclerView)
                .filter { it is RecyclerViewChildAttachEvent }
                .doOnUnsubscribe(Action0 { unfreezeMessageInput() })
                .subscribe({ unfreezeMessageInput() }, {}).wire()
    }

    /** Ends the subscription when the screen pauses. */
    private fun Subscription.wire() = addOnPauseSubscription(this)

    /**
     * The helper is paused before the base fragment's own pause handling runs.
     */
    override fun onPause() {
        messageActionHelper.onPause(this)
        super.onPause()
    }

    /**
     * The context menu is unregistered and the presenter detached before the base stop, mirroring
     * onStart.
     */
    override fun onStop() {
        unregisterForContextMenu(recyclerView)
        chatPresenter.detachView()
        super.onStop()
    }

    override fun onShowProgress(show: Boolean) {
        if (show) {
            progressView.show()
        } else {
            progressView.hide()
        }
    }

    override fun onShowKeyboard() {
        messageActionHelper.showMessageInputWithKeyboard()
    }

    /**
     * An open editor absorbs the back press when closeEditor returns true. Otherwise the default
     * back handling runs.
     */
    override fun onBackPressed(): Boolean = messageActionHelper.closeEditor() || super.onBackPressed()

    /**
     * The result of closeEditor is ignored here; the fragment closes either way.
     */
    override fun closeFragment() {
        messageActionHelper.closeEditor()
        super.closeFragment()
    }

    /**
     * Open so subclasses can change it. The flag passed with the participant is true for any
     * conversation that is not direct.
     */
    open fun onViewProfile(participant: ChatParticipant) {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.create(ContentTypes.BADGE,
                    ChatParticipantParams(participant, !conversationHelper.isDirectConversation),
                    TransitionParams.buildActivityTransition().slideUp()))
        }
    }

    companion object {
        /**
         * Passed to both load listeners in setupRecyclerView.
         */
        private const val PRELOAD_THRESHOLD = 20
    }
}
