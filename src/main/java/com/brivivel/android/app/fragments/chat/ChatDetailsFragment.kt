/*
 * Shows the details screen of one conversation: a collapsing header with the conversation avatar,
 * title and either its purpose or the event it was created at, a toolbar edit menu, and a list of
 * detail rows such as mute, participants, blocked participants and leave. The presenter drives the
 * data through the View callbacks, and the fragment forwards row clicks, menu picks and dialog
 * answers back to the presenter or navigates with the content switcher. onViewCreated reads the
 * conversation from the arguments and wires the helpers, onStart attaches the presenter and onStop
 * detaches it. conversationHelper is shared state that onConversationLoaded replaces and pushes
 * into the participant menu helper.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Intent
import android.net.Uri
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionSet

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.details.ChatDetailsAdapter
import com.brivivel.android.app.adapters.chat.details.ChatDetailsDiffEvaluator
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.settings.EditAvatarHelper
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.chat.ChatDetailsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.ParticipantsManagementParams
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.widget.CollapsibleFrame
import com.brivivel.android.app.widget.CustomCollapsingToolbarLayout
import com.brivivel.android.app.widget.behavior.helpers.ChatDetailsCollapseHelper
import com.brivivel.android.app.widget.behavior.transitions.TextResizeTransition
import com.brivivel.android.app.widget.behavior.transitions.ToolbarBackgroundTransition
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.image.RoundedForegroundImageView
import com.google.android.material.appbar.AppBarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.yheriatovych.reductor.Cursor

import androidx.transition.Slide

import javax.inject.Inject

class ChatDetailsFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable, ChatDetailsPresenter.View {
    /**
     * Injected in injectMembers; it is used from onStart on, and setupRecyclerView already binds
     * its switchMute method during onViewCreated.
     */
    @Inject lateinit var presenter: ChatDetailsPresenter
    /**
     * Its state is read once, in setupHeader, to colour the title, header texts, app bar, scrim
     * and toolbar icons; later colour changes are not applied.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val appBar by bindView<AppBarLayout>(this, R.id.appbar)
    private val toolbar by bindView<Toolbar>(this, R.id.toolbar)
    private val collapsingToolbarLayout by bindView<CustomCollapsingToolbarLayout>(this, R.id.collapsing_toolbar)
    private val titleText by bindView<TextView>(this, R.id.title_text_view)
    private val recyclerView by bindView<RecyclerView>(this, R.id.recycler_view)

    private val headerView by bindView<CollapsibleFrame>(this, R.id.header_view)
    private val headerIcon by bindView<RoundedForegroundImageView>(this, R.id.avatar_image_view)
    private val headerText by bindView<TextView>(this, R.id.group_name)
    private val headerEventIcon by bindView<RoundedImageView>(this, R.id.event_icon)
    private val headerEventText by bindView<TextView>(this, R.id.event_name)

    private val dividerDrawable by bindDrawable<Drawable>(R.drawable.default_divider)
    /**
     * The three lateinit helpers are assigned in onViewCreated. Reading one before that, for
     * example from a transition callback, throws UninitializedPropertyAccessException.
     */
    private lateinit var participantMenuHelper: ParticipantMenuHelper
    private lateinit var conversationHelper: ConversationHelper
    private lateinit var collapseHelper: ChatDetailsCollapseHelper
    /**
     * Created with the fragment. Its callbacks are set in setupParticipantMenu, and
     * onActivityResult gives it a chance to handle picker results.
     */
    private val participantChooser = ParticipantChooser()

    /**
     * Its items list is also read by the divider and spacing decorations to decide, position by
     * position, what to draw.
     */
    private val detailsAdapter = ChatDetailsAdapter()

    override fun getLayoutResource() = R.layout.fragment_chat_details

    override fun hideSystemToolbar() = true

    /**
     * Attached in onStart and detached in onStop. onActivityResult attaches it again, because a
     * result can arrive while it is detached.
     */
    private val editAvatarHelper = EditAvatarHelper()

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * Each handler claims the result in turn: avatar picking first, then the participant chooser.
     * Only a result neither of them claims reaches the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        editAvatarHelper.attach(this)
        if (editAvatarHelper.handleImagePickResult(requestCode, resultCode, data)) {
            return
        }
        if (participantChooser.processResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These transition names must match the names that backToChat passes to addSharedElement
        // and addTarget, or the return transition finds no matching views.
        appBar.transitionName = getString(R.string.shared_appbar)
        recyclerView.transitionName = getString(R.string.shared_list)
        toolbar.transitionName = getString(R.string.shared_toolbar)
        titleText.transitionName = getString(R.string.shared_title)
        headerView.transitionName = getString(R.string.shared_header)

        // Missing arguments or parameters are treated as a programming error and crash at once.
        // The cast below throws ClassCastException if another ContentParams subtype was passed.
        val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")

        val parameters = arguments.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")
        val conversationParams = parameters as ConversationParams

        // Order matters here. The helper must exist before setupParticipantMenu copies it and
        // before setupHeader renders it. setupParticipantMenu must run before setupRecyclerView,
        // because the bound reference participantMenuHelper::onShowMenu reads the lateinit field
        // as soon as the reference is created.
        conversationHelper = ConversationHelper(conversationParams.conversation)
        setupParticipantMenu()
        setupRecyclerView()
        setupHeader()
    }

    override fun startInModalMode() = true

    override fun onStart() {
        super.onStart()
        // The presenter gets the conversation as it is now, which after onConversationLoaded is
        // the latest one loaded, not the one from the arguments.
        presenter.attachView(this, conversationHelper.conversation)
        editAvatarHelper.attach(this)
        // Lets long presses in the list open the context menu that onCreateContextMenu fills in
        // through participantMenuHelper.
        registerForContextMenu(recyclerView)
    }

    override fun onStop() {
        editAvatarHelper.detach()
        presenter.detachView()
        super.onStop()
    }

    /**
     * Runs when a shared-element enter transition is installed. The listener's boolean both
     * switches the title crossfade and gates the edit menu item, so the item stays hidden while
     * the flag is false even if editing is allowed. The isAdded check skips the work if the
     * callback fires after the fragment has been removed.
     */
    override fun setSharedElementEnterTransition(transition: Any?) {
        super.setSharedElementEnterTransition(transition)

        if(transition is Transition) {
            ChatDetailsCollapseHelper.setTransitionListener(transition) {
                if (isAdded) {
                    collapseHelper.enableTitleCrossfade(it)
                    findMenuItem(toolbar, R.id.edit)?.isVisible =
                            it && conversationHelper.isConversationEditingAllowed
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume and onPause forward to the participant menu helper so it can tie its state to
        // the visible period.
        participantMenuHelper.onResume(this)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Assumes the fragment is attached. The menu content comes entirely from
        // participantMenuHelper.
        val context = context!!
        val activity = activity!!
        val inflater = activity.menuInflater
        participantMenuHelper.onCreateMenu(context, menu, inflater)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The helper gets the first chance to consume the item, and only unhandled items fall
        // through to the default handling.
        return participantMenuHelper.onMenuItemClick(item)
                || super.onContextItemSelected(item)
    }

    override fun onPause() {
        participantMenuHelper.onPause(this)
        super.onPause()
    }

    /**
     * Always consumes back. It navigates to the conversation screen with the custom transition
     * instead of letting the default back handling pop the screen.
     */
    override fun onBackPressed(): Boolean {
        closeFragment()
        return true
    }

    override fun onConversationLoaded(newConversationHelper: ConversationHelper) {
        conversationHelper = newConversationHelper
        // Computed before updateHeaderContent overwrites headerText, so it records whether the
        // shown header differs from the value getTitle returns. When it does, the collapse
        // helper's text translations are reset after the new title is set.
        val needAnimateRebind = headerText.text != getTitle(context!!)

        updateHeaderContent()

        if (needAnimateRebind) {
            collapseHelper.resetTextTranslations()
        }

        // Keeps the participant menu acting on the new conversation. Without this it would keep
        // the helper copied in setupParticipantMenu.
        participantMenuHelper.conversationHelper = newConversationHelper
    }

    override fun onUpdateChatDetails() {
        // Passes the adapter's current items so the presenter can compare them with the new list.
        // The result comes back through onChatDetailsUpdated.
        presenter.updateChatDetailsList(detailsAdapter.items)
    }

    override fun onChatDetailsUpdated(diffEvaluator: ChatDetailsDiffEvaluator) {
        // The adapter's list is replaced before the diff is dispatched, so the positions the diff
        // reports index into the new items.
        detailsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(detailsAdapter)
    }

    override fun onConversationEditError() {
        Utils.showAlert(context, "Unable to edit conversation")
    }

    override fun onMessagingDisabledByEventOrganizer() {
        // Information only: the single close button does nothing beyond dismissing, and the dialog
        // cannot be dismissed by back or outside touch.
        MaterialDialog.Builder(context!!)
                .title(R.string.conversations_list_disabled)
                .content(R.string.conversations_list_disabled_by_organizer_message)
                .negativeText(R.string.close)
                .onAny { dialog, action ->
                    // no op
                }
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show()
    }

    /**
     * enableAction runs only on the positive button. Cancel just dismisses, and back or outside
     * touches are ignored.
     */
    override fun onMessagingDisabledByUser(enableAction: () -> Unit) {
        MaterialDialog.Builder(context!!)
                .title(R.string.enable_messaging_dialog_title)
                .content(R.string.enable_messaging_dialog_content)
                .positiveText(R.string.enable)
                .onPositive { dialog, action ->
                    enableAction()
                }
                .negativeText(android.R.string.cancel)
                .onNegative { dialog, action ->
                    // no op
                }
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show()
    }

    override fun onConversationLeft() {
        activity!!.finish()
    }

    /**
     * A public conversation gets a content-only dialog, while others also get a title. In both
     * cases only the positive button calls presenter.leaveConversation.
     */
    private fun onLeaveConversation() {
        val dialogBuilder = MaterialDialog.Builder(context!!)

        if (conversationHelper.isPublicConversation) {
            dialogBuilder.content(R.string.leave_channel_confirmation_text)
        } else {
            dialogBuilder
                    .title(R.string.leave_conversation_question)
                    .content(R.string.leave_conversation_confirmation_text)
        }

        dialogBuilder
                .positiveText(R.string.leave)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.salmon)
                .onPositive { dialog, event ->
                    presenter.leaveConversation()
                }.show()
    }

    private fun onShowParticipant(participant: ChatParticipant) {
        // runCatching drops any exception from logging, building the params or switching, so a
        // failed navigation leaves the screen as it is. The other navigation methods use the same
        // pattern.
        contentSwitcher().let { switcher ->
            runCatching {
                Logbook.logChatViewParticipantDetails("group_chat_details")
                SwitcherParams.create(
                        ContentTypes.BADGE,
                        ChatParticipantParams(participant, true),
                        TransitionParams.buildActivityTransition().slideUp()
                ).let { switcher.switchContent(it) }
            }
        }
    }

    private fun findMenuItem(toolbar: Toolbar, @IdRes id: Int) = toolbar.menu.findItem(id)

    private fun setupRecyclerView() {
        with(recyclerView) {
            // Bound references: presenter and participantMenuHelper are read here, once, so both
            // must already be set. The other listeners are this fragment's own methods.
            detailsAdapter.muteClickListener = presenter::switchMute
            detailsAdapter.leaveClickListener = ::onLeaveConversation
            detailsAdapter.participantClickListener = participantMenuHelper::onShowMenu
            detailsAdapter.seeAllClickListener = ::onShowJoinedParticipants
            detailsAdapter.seeBlockedClickListener = ::onShowBlockedParticipants
            detailsAdapter.addParticipantClickListener = ::onAddParticipants
            detailsAdapter.invitePeopleClickListener = ::onInvitePeople

            adapter = detailsAdapter

            addItemDecoration(
                    DividerItemDecoration(
                            dividerDrawable,
                            object : DividerItemDecoration.DividerTolerance {
                                // Chooses the divider edges from the item at parentPosition. For
                                // example, with items [Mute, Participant, Leave], the mute row
                                // gets a bottom divider, the leave row one on both sides, and the
                                // participant row none.
                                override fun needToDraw(parentPosition: Int, childPosition: Int): DividerItemDecoration.Edge {
                                    val item = detailsAdapter.items[parentPosition]
                                    return when (item) {
                                        is ChatDetailsItem.MuteItem -> DividerItemDecoration.Edge.BOTTOM
                                        is ChatDetailsItem.LeaveItem -> DividerItemDecoration.Edge.BOTH
                                        is ChatDetailsItem.BlockedParticipantsItem -> DividerItemDecoration.Edge.TOP
                                        else -> DividerItemDecoration.Edge.NOTHING
                                    }
                                }
                            }))

            // Two spacing decorations share one tolerance class, told apart by kind: kind 0 adds
            // 8dp and kind 1 adds 16dp after the positions it accepts.
            addItemDecoration(BetweenItemsDecoration(8.dpToPx(), ParticipantsSpacingTolerance(0, this@ChatDetailsFragment)))
            addItemDecoration(BetweenItemsDecoration(16.dpToPx(), ParticipantsSpacingTolerance(1, this@ChatDetailsFragment)))
        }
    }

    // kind 0: spacing after the mute item and after the last participant of a participant run;
    // kind 1: spacing after the participants footer
    class ParticipantsSpacingTolerance(private val kind: Int, private val fragment: ChatDetailsFragment) : BetweenItemsDecoration.DividerTolerance {
        /**
         * This nested class is not inner, so it reaches the list through the fragment it is given.
         * Any kind other than 0 or 1 throws. Example for kind 0 with [Mute, P, P, Footer]:
         * positions 0 and 2 draw, 1 and 3 do not. A participant at the very end of the list never
         * draws, because of the size check.
         */
        override fun needToDraw(currentPosition: Int): Boolean = when(kind) {
            0 -> fragment.detailsAdapter.items.let { adapter ->
                adapter[currentPosition].let {
                    it is ChatDetailsItem.MuteItem
                            || (it is ChatDetailsItem.ParticipantItem
                            && adapter.size > currentPosition + 1
                            && adapter[currentPosition + 1] !is ChatDetailsItem.ParticipantItem)
                }
            }

            1 -> fragment.detailsAdapter.items[currentPosition] is ChatDetailsItem.ParticipantsFooterItem
            else -> throw IllegalStateException()
        }
    }

    /**
     * true opens the group participant chooser, seeded with the current conversation. false only
     * asks the presenter to check messaging permissions.
     */
    private fun onAddParticipants(createNewConversation: Boolean) {
        val conversationHelper = conversationHelper
        if (createNewConversation) {
            val header = getString(R.string.add_people)
            val params = SelectParticipantsParams.conversationGroup(header, conversationHelper.conversation)
            participantChooser.openChooser(contentSwitcher(), params)
        } else {
            presenter.checkMessagingPermissions()
        }
    }

    private fun onInvitePeople(addPeople: Boolean) {
        // takeIf turns a false flag into null, so the null branch shows the invitation-disabled
        // dialog instead of the single-participant chooser.
        val conversationHelper = conversationHelper.takeIf { addPeople }

        if (conversationHelper != null) {
            val header = getString(R.string.invite_people)
            val params = SelectParticipantsParams.conversationSingle(header, conversationHelper.conversation)
            participantChooser.openChooser(contentSwitcher(), params)
        } else {
            MaterialDialog.Builder(context!!).showInvitationDisabled()
        }
    }

    /**
     * The current activity is finished before the switch to conversation creation. The switcher
     * was obtained earlier, and the new content carries both the chosen participants and the
     * current conversation.
     */
    private fun onCreateNewConversation(newParticipants: List<ChatParticipant>) {
        contentSwitcher().let { switcher ->
            runCatching {
                activity!!.finish()

                SwitcherParams.create(
                        ContentTypes.CREATE_CONVERSATION,
                        CreateConversationParams(newParticipants, conversationHelper.conversation)
                ).let { switcher.switchContent(it) }
            }
        }
    }

    private fun onShowBlockedParticipants() {
        onShowParticipantList(ChatParticipantStatuses.blocked())
    }

    private fun onShowJoinedParticipants() {
        onShowParticipantList(ChatParticipantStatuses.joined())
    }

    /**
     * Blocked and joined lists share this one path and differ only in the status filter passed to
     * the management screen.
     */
    private fun onShowParticipantList(statuses: ChatParticipantStatuses) {
        contentSwitcher().let { switcher ->
            runCatching {
                SwitcherParams.create(
                        ContentTypes.MANAGE_CHAT_PARTICIPANTS, ParticipantsManagementParams(
                        conversationHelper.conversation, statuses
                )).let { switcher.switchContent(it) }
            }
        }
    }

    private fun updateHeaderContent() {
        // Called from setupHeader and from onConversationLoaded. It needs the toolbar menu to be
        // inflated already, since it toggles the edit item. The same placeholder drawable serves
        // for loading and for errors.
        val conversationIconUrl = conversationHelper.getConversationIconUrl()

        // Header
        findMenuItem(toolbar, R.id.edit).isVisible = conversationHelper.isConversationEditingAllowed

        PicassoProvider.get()
                .load(conversationIconUrl)
                .placeholder(conversationHelper.getConversationIconPlaceholder(this.context!!, 0))
                .error(conversationHelper.getConversationIconPlaceholder(this.context!!, 0))
                .noFade()
                .into(headerIcon)

        // The delete choice is offered only while the conversation has an icon URL.
        editAvatarHelper.setShowDeleteOption(conversationIconUrl != null)
        // A new listener is created on each update, so a click previews the picture of the
        // conversation rendered last.
        headerIcon.setOnClickListener(AvatarClickListener(conversationHelper, this))

        // Toolbar texts
        with(conversationHelper.getTitle(context!!)) {
            titleText.text = this
            headerText.text = this
        }

        // Public conversations show their purpose text and hide the event icon. Others show the
        // creating event's name and icon.
        if (conversationHelper.isPublicConversation) {
            headerEventIcon.visibility = View.GONE
            headerEventText.text = conversationHelper.getPurpose()
        } else {
            headerEventIcon.visibility = View.VISIBLE
            headerEventText.text = conversationHelper.createdAtEvent().name
            // A blank event icon string is passed to Picasso as null rather than as an empty path,
            // so the event placeholder drawable is shown.
            PicassoProvider.get().load(conversationHelper.createdAtEvent().icon.ifBlank { null })
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .noFade()
                    .into(headerEventIcon)
        }
    }

    private fun setupParticipantMenu() {
        // The callbacks are bound references evaluated now. Block, unblock, add and create go to
        // the presenter, while profile viewing, menu closing and conversation creation stay local.
        participantMenuHelper = ParticipantMenuHelper().apply {
            onBlock = presenter::block
            onUnblock = presenter::unblock
            onViewProfile = ::onShowParticipant
            onMenuClosed = detailsAdapter::clearParticipantSelection
            conversationHelper = this@ChatDetailsFragment.conversationHelper
        }

        // Participants chooser
        participantChooser.apply {
            onAdd = presenter::add
            onCreate = ::onCreateNewConversation
        }
    }

    private fun setupHeader() {
        with(editAvatarHelper) {
            // A removed avatar is sent as a null icon, and a picked one is sent as a Uri. The cast
            // throws if the helper ever reports another type.
            setOnAvatarRemovedAction {
                presenter.updateIcon(null)
            }

            setOnAvatarUpdatedAction {
                presenter.updateIcon(it as Uri)
            }
        }

        // Colours are applied once from a snapshot of the cursor state.
        val colors = colorsCursor.state

        with(titleText) { setTextColor(colors.text()) }

        with(headerText) { setTextColor(colors.text()) }
        with(headerEventText) { setTextColor(colors.subtitle()) }

        with(appBar) {
            setBackgroundColor(colors.background())
        }

        with(collapsingToolbarLayout) {
            setContentScrimColor(colors.background())
        }

        with(toolbar) {
            navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, colors.foreground())
            setTitleTextColor(colors.text())
            setNavigationOnClickListener { closeFragment() }

            // The menu is inflated before updateHeaderContent runs at the end of this method,
            // because updateHeaderContent looks up the edit item. Every toolbar menu click is
            // reported as handled.
            inflateMenu(R.menu.menu_chat_details)
            MenuTint.colorIcons(toolbar, colors.foreground())

            setOnMenuItemClickListener {
                onEditItemSelected(it)
                true
            }
        }

        collapseHelper = ChatDetailsCollapseHelper(collapsingToolbarLayout)
        // Without a shared-element enter transition, the crossfade is enabled at once. Otherwise
        // the listener installed in setSharedElementEnterTransition switches it.
        collapseHelper.enableTitleCrossfade(sharedElementEnterTransition == null)

        updateHeaderContent()
    }

    private fun onEditItemSelected(item: MenuItem) {
        when (item.itemId) {
            // Item ids other than these two are ignored.
            R.id.edit_photo -> editAvatarHelper.showAvatarActions()
            R.id.edit_title -> onEditTitle()
        }
    }

    /**
     * The current title is prefilled, and false disallows empty input, so an empty name cannot be
     * submitted. The field colours are set after show(), once the dialog's input view exists.
     */
    private fun onEditTitle() {
        MaterialDialog
                .Builder(context!!)
                .title(R.string.change_group_name)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(
                        getString(R.string.enter_new_group_name),
                        conversationHelper.conversation.description.title,
                        false,
                        TitleInputCallback(conversationHelper.conversation, this))
                .show().inputEditText?.apply {
                    setTextColor(ContextCompat.getColor(context!!, R.color.darth_vader))
                    setHintTextColor(ContextCompat.getColor(context!!, R.color.default_text_hint))
                }
    }

    override fun closeFragment() {
        // Navigates to the conversation screen for the current conversation instead of popping
        // this fragment, using the transitions built by backToChat.
        contentSwitcher().let { switcher ->
            runCatching {
                switcher.switchContent(
                        SwitcherParams.create(
                                ContentTypes.CONVERSATION,
                                ConversationParams(conversationHelper.conversation),
                                FragmentTransitionParams.Builder().backToChat().build()
                        )
                )
            }
        }
    }

    private fun FragmentTransitionParams.Builder.backToChat(): FragmentTransitionParams.Builder {
        // resizeClip false makes ChangeBounds change the views' real bounds rather than animate a
        // clip rectangle.
        val moveTransition = ChangeBounds().apply { resizeClip = false }
        // The incoming list, matched by its shared_list transition name, slides and fades in
        // together over 300 ms.
        val enter = TransitionSet()
        with(enter) {
            addTransition(Slide())
            addTransition(Fade(Fade.IN))
            ordering = TransitionSet.ORDERING_TOGETHER
            addTarget(getString(R.string.shared_list))

            duration = 300
        }
        enterTransition(enter)

        // When the header is collapsed, only the title is shared. When it is expanded, the app
        // bar, title and toolbar are shared, and the toolbar background is animated as well.
        if (collapseHelper.isCollapsed) {
            val translation = TransitionSet()
            with(translation) {
                addTransition(TextResizeTransition())
                addTransition(moveTransition)
                addTransition(ChangeTransform())
                duration = 300
            }

            sharedElementEnterTransition(translation)
            addSharedElement(titleText, getString(R.string.shared_title))
        } else {
            val translation = TransitionSet()
            with(translation) {
                addTransition(moveTransition)
                addTransition(TextResizeTransition())
                addTransition(ChangeTransform())
                addTransition(ToolbarBackgroundTransition())
                duration = 300
            }

            sharedElementEnterTransition(translation)

            addSharedElement(appBar, getString(R.string.shared_appbar))
            addSharedElement(titleText, getString(R.string.shared_title))
            addSharedElement(toolbar, getString(R.string.shared_toolbar))
        }

        return this
    }

    private class AvatarClickListener(
            private val helper: ConversationHelper,
            private val fragment: ChatDetailsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Null or blank pictures are ignored, so a click on a placeholder avatar does nothing.
            helper.conversation.description.picture.takeUnless { it.isNullOrBlank() }?.let {
                fragment.showConversationAvatar(it)
            }
        }
    }

    private class TitleInputCallback(
            conversation: Conversation,
            private val fragment: ChatDetailsFragment
    ) : MaterialDialog.InputCallback {
        override fun onInput(dialog: MaterialDialog, input: CharSequence) {
            // The raw input goes straight to the presenter, which reports failures through
            // onConversationEditError.
            fragment.presenter.updateTitle(input)
        }
    }

    private fun showConversationAvatar(avatarUrl: String) {
        contentSwitcher().let { switcher ->
            runCatching {
                // The preview transition starts from headerIcon, and the avatar string is parsed
                // into a Uri for the preview screen.
                SwitcherParams(
                        ContentTypes.IMAGE_PREVIEW,
                        ImagePreviewParams(Uri.parse(avatarUrl)),
                        TransitionParams
                                .buildActivityTransition()
                                .imagePreview(headerIcon)
                ).let { switcher.switchContent(it) }
            }
        }
    }
}
